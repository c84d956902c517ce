/*
 * Defines an Exception subclass whose constructor requires both a message and a cause. Its
 * companion fills two parameter-name strings when it loads, by way of initStrings and
 * decodeString.
 */
package com.netflix.nfgsdk.internal.zenvadex

class ZenvaDexException constructor(message: String, cause: Throwable) : Exception(message, cause) {



    companion object {

        private lateinit var messageParamName: String
        private lateinit var causeParamName: String

        init {
            initStrings(false)
        }
        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            messageParamName = decodeString("")
            causeParamName = decodeString("")
        }
        lateinit var keyTable: CharArray

        // XORs each character with a key table that is built on first use
        @JvmStatic
        fun decodeString(ss: String): String {
            var prev = 3
            if (!this::keyTable.isInitialized) {
                keyTable = CharArray(Short.MAX_VALUE.toInt())
                for (ii in keyTable.indices) {
                    // Same chained formula as the decoder in GraphQLRepository but with 90 as the
                    // added constant, so this table differs from that one; entries still stay in 0
                    // to 62.
                    keyTable[ii] = (((prev xor ii) + prev + 90) % 63).also { prev = it }.toChar()
                }
            }
            val decrypted = CharArray(ss.length)
            val encrypted = ss.toCharArray()
            for (ii in ss.indices) {
                val d = decrypted[ii]
                val e = encrypted[ii]
                // Input longer than the 32767-entry table would index past it.
                decrypted[ii] = (d + (e.code xor keyTable[ii].code)).toChar()
            }
            return String(decrypted)
        }
    }

}
