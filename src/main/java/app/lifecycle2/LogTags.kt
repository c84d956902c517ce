/*
 * Holds the log tag passed to Base and the string decoder that every class in this package uses
 * for its log text.
 */
package app.lifecycle2

import app.base.Base

class LogTags private constructor() : Base(logTag) {

    companion object {
        /**
         * Each read creates a new LogTags object.
         */
        val instance: LogTags
            get() = LogTags()

        @JvmField
        var decodeKey: CharArray? = null
        private var logTag: String = ""
        init { initLogTag(initializing = false) }

        fun initLogTag(initializing: Boolean) {
            if (initializing) {
                initLogTag(initializing = false)
            }
            logTag = decode("")
        }

        /**
         * Each output char is the input char XORed with the table entry at the same index, so the
         * output keeps the input's length and input must not be longer than the 32767-entry table.
         */
        fun decode(input: String): String {
            // The XOR key table is built on first use.
            if (decodeKey == null) {
                val key = CharArray(32767)
                var k = 3
                for (j in 0 until 32767) {
                    k = (k + (k xor j) + 68) % 63
                    key[j] = k.toChar()
                }
                // Cached, so later calls skip rebuilding the table.
                decodeKey = key
            }
            val key = decodeKey!!
            val chars = CharArray(input.length)
            val inputChars = input.toCharArray()
            inputChars.indices.forEach { i ->
                chars[i] = (key[i].code xor inputChars[i].code).toChar()
            }
            return String(chars)
        }
    }
}
