package app.guard

import app.base.Base
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Decodes the obfuscated string constants of this package.
 *
 * Each char is XOR-ed with the entry of [decodeTable] at the same index.
 */
class StringDecoder private constructor() : Base(baseKey) {

    constructor(marker: DefaultConstructorMarker?) : this()

    companion object {

        private lateinit var baseKey: String

        /** Key table, built on the first call to [decode]. */
        @JvmField
        var decodeTable: CharArray? = null

        init {
            initBaseKey(false)
        }

        fun initBaseKey(reinit: Boolean) {
            if (reinit) {
                initBaseKey(false)
            }
            baseKey = decode("")
        }

        /** Decodes an obfuscated string using index-salted XOR of char codes. */
        fun decode(input: String): String {
            if (decodeTable == null) {
                decodeTable = CharArray(0x7FFF)
                var acc = 3
                for (i in 0 until 0x7FFF) {
                    acc = (acc + (acc xor i) + 0x24) % 0x3F
                    decodeTable!![i] = acc.toChar()
                }
            }

            val out = CharArray(input.length)
            val chars = input.toCharArray()

            for (idx in input.indices) {
                out[idx] += chars[idx].code xor decodeTable!![idx].code
            }

            return String(out)
        }
    }
}
