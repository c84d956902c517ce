/*
 * Decodes strings by XORing each character with a key stream that is generated once and then kept
 * in a shared array.
 */
package app.tracing

    internal object InterceptContinuation {

        // Key stream for the XOR string decoding, built on first use.
        @JvmField
        var xorKeys: CharArray? = null

        @JvmStatic
        fun decodeString(input: String): String {

            // Builds the 32767-entry key table on the first call, and the modulo keeps each key in
            // 0..62. Inputs must not be longer than 32767 characters.
            if (xorKeys == null) {
                xorKeys = CharArray(32767)
                var key = 3
                for (i in 0 until 32767) {
                    key = (key + (key xor i) + 48) % 63
                    xorKeys!![i] = key.toChar()
                }
            }
            val chars = CharArray(input.length)
            val encodedChars = input.toCharArray()

            for (i in input.indices) {
                chars[i] = (encodedChars[i].code xor xorKeys!![i].code).toChar()
            }

            return String(chars)
        }

}
