/*
 * Hands out one shared SessionManager, created from the application context on the first request,
 * and converts byte arrays to hex text. The companion also fills two decoded string fields when it
 * loads.
 */
package com.netflix.mediaclient.util

import android.app.Application
import android.content.Context

class SessionProvider private constructor() {
    fun getSessionManager(context: Context): SessionManager {
        // Fast path without the lock. The second check runs under this provider's lock, so callers
        // going through it cannot both create a manager.
        SessionManager.instance?.let { return it }
        return synchronized(this) {
            // The application context is passed, not the given one, so the shared manager does not
            // hold an activity.
            SessionManager.instance ?: SessionManager(context.applicationContext as Application).also {
                SessionManager.instance = it
            }
        }
    }

    companion object {

        private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

        // Upper-case hexadecimal, two digits a byte.
        @JvmStatic
        fun toHexString(bytes: ByteArray): String {
            val out = CharArray(bytes.size * 2)
            for (i in bytes.indices) {
                // Masking with 0xff turns a negative byte into 0..255. Byte -1 becomes 255 and is
                // written "FF". Byte 10 gives "0A".
                val v = bytes[i].toInt() and 0xff
                out[i * 2] = HEX_DIGITS[v ushr 4]
                out[i * 2 + 1] = HEX_DIGITS[v and 0x0f]
            }
            return String(out)
        }

        private lateinit var appContextMessage: String

        private lateinit var contextMessage: String

        init {
            initStrings(false)
        }
        fun initStrings(value: Boolean) {
            if (value) {
                initStrings(false)
            }
            contextMessage = NavigationHelper.decodeString("")
            appContextMessage = NavigationHelper.decodeString("")
        }
    }
}
