/*
 * Provides a shared string decoder whose key table is built on the first call and kept for all
 * later calls.
 */
package app.graphql2

internal class FetchContinuation {

    companion object Companion {
        /**
         * Null until the first xorDecode; concurrent first calls may each build it, but the
         * generation is deterministic, so the tables match.
         */
        var decodeTable: CharArray? = null

        // Decodes a string by XOR with a generated key table.
        fun xorDecode(input: String): String {
            val decodeTable = decodeTable ?: run {
                val maxValue = 0x7fff // Equivalent to Short.MAX_VALUE

                val table = CharArray(maxValue)
                var j = 3

                for (i in 0 until maxValue) {
                    j = (j + (i xor j) + 22) % 63
                    table[i] = j.toChar()
                }

                this.decodeTable = table
                table
            }

            val result = CharArray(input.length)
            val chars = input.toCharArray()

            for (i in input.indices) {
                // result starts zeroed, so each char becomes the input char XOR its table entry;
                // entries stay in 0..62, and input must not exceed the table length.
                result[i] = (result[i].code + (chars[i].code xor decodeTable[i].code)).toChar()
            }

            return String(result)
        }
    }
}
