/*
 * Android Startup initializer with no dependencies that builds TestParams from the given context.
 * Its companion's decode, which NetflixSdkInitializer also calls, turns literals into log text
 * using a key table built lazily on the first call.
 */
package com.netflix.games.internal

import android.content.Context
import androidx.startup.Initializer
import com.netflix.mediaclient.Log
import session.TestParams

internal class TestParamsInitializer : Initializer<TestParams> {

    companion object {
        private var keyTable: CharArray? = null

        @JvmStatic
        fun decode(encoded: String): String {
            val table =
                keyTable ?: CharArray(32767).also { shiftMap ->
                    var seed = 3
                    for (i in 0..32766) {
                        // This is the same scheme as ErrorCodes.decode but adds 106 instead of 31,
                        // so the two tables differ. Entries still stay in 0..62.
                        seed = (seed + (seed xor i) + 106) % 63
                        shiftMap[i] = seed.toChar()
                    }
                    keyTable = shiftMap
                }
            val out = CharArray(encoded.length)
            val chars = encoded.toCharArray()
            for (i in encoded.indices) {
                out[i] = (chars[i].code xor table[i].code + out[i].code).toChar()
            }
            return String(out)
        }
    }

    override fun create(context: Context): TestParams {
        Log.d(decode(""), decode("") + context + ')')
        return TestParams(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
