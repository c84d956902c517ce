/*
 * Describes the rules for a user handle (length bounds, a pattern and a required flag) as a value
 * type whose toString joins labeled fields. The labels are set when the companion loads, through
 * decodeString. That function XORs each character with a key table that is built on first use and
 * then shared by all later calls.
 */
package com.netflix.mediaclient.servicemgr.interface_.user

data class HandleConfiguration(
    val minLength: Int,
    val maxLength: Int,
    val pattern: String,
    val isHandleRequired: Boolean = false,
) {
    /**
     * Appends each label followed by its value and closes with ')'.
     */
    override fun toString(): String =
        StringBuilder(minLengthLabel).append(minLength).append(maxLengthLabel).append(maxLength)
            .append(patternLabel).append(pattern).append(handleRequiredLabel).append(isHandleRequired)
            .append(')').toString()

    companion object {
        private lateinit var handleRequiredLabel: String
        private lateinit var minLengthLabel: String
        private lateinit var patternParamName: String
        private lateinit var maxLengthLabel: String
        private lateinit var patternLabel: String

        @JvmField
        var decodeTable: CharArray? = null

        init {
            initLabels(false)
        }

        @JvmStatic
        fun initLabels(recursive: Boolean) {
            if (recursive) initLabels(false)
            handleRequiredLabel = "".decodeString()
            minLengthLabel = "".decodeString()
            patternParamName = "".decodeString()
            maxLengthLabel = "".decodeString()
            patternLabel = "".decodeString()
        }

        // XORs each character with a lazily generated key table
        @JvmStatic
        fun String.decodeString(): String {
            // The table is built once and cached in decodeTable; inputs longer than 32767
            // characters would index past its end.
            val keyArray = if (decodeTable != null) {
                decodeTable!!
            } else {
                var value = 3
                val charArray = CharArray(32767) {
                    // Each entry comes from the previous value and its own index, and the modulo
                    // keeps every key character in 0..62.
                    value = (value + (value xor it) + 42) % 63
                    value.toChar()
                }
                decodeTable = charArray
                charArray
            }

            val result = CharArray(this.length)
            val cipherArray = toCharArray()

            for (index in this.indices) {
                // Each character is XORed with the table entry at the same index, so the output
                // has the same length as the input.
                result[index] = (cipherArray[index].code xor keyArray[index].code).toChar()
            }

            return String(result)
        }
    }
}
