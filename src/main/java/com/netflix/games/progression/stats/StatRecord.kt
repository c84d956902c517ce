package com.netflix.games.progression.stats

/**
 * A stat value to be submitted.
 */
data class StatRecord(
    /**
     * The name of the stat
     */
    val name: String,

    /**
     * The value of the stat
     */
    val value: Int,
) {
    override fun toString() = toStringPrefix + name + toStringMiddle + value + ""
    companion object {
        /** Key stream used by [decode], built on first use. */
        @JvmField
        var decodeTable: CharArray? = null

        private var toStringPrefix: String = decode("")
        private var toStringMiddle: String = decode("")

        /**
         * Decodes a string by XOR-ing each char with a generated key stream.
         */
        @JvmStatic
        fun decode(s: String): String {
            var table = decodeTable
            if (table == null) {
                table = CharArray(32767)
                decodeTable = table
                var key = 3
                for (index in 0 until 32767) {
                    key = (key + (key xor index) + 37) % 63
                    table[index] = key.toChar()
                }
            }
            val result = CharArray(s.length)
            val chars = s.toCharArray()
            for (i in 0 until s.length) {
                result[i] = (chars[i].code xor table[i].code).toChar()
            }
            return String(result)
        }
    }
}
