/*
 * Holds a lazily built key table shared by all decode calls. The table is built on first use and
 * cached in charTable.
 */
package app.shared

internal object StringDecoder {
    @JvmField
    var charTable: CharArray? = null

    /**
     * Decodes a string by XOR-ing each char with a generated key table.
     */
    fun decode(from: String): String = String(CharArray(from.length).also { chars ->
        val table = getCharTable()
        from.toCharArray().forEachIndexed { i, c ->
            chars[i] = (chars[i].toInt() + (c.toInt() xor table[i].toInt())).toChar()
        }
    })

    private fun getCharTable(): CharArray {
        return charTable
                ?: (CharArray(32767).also { chars ->
                    charTable = chars
                    var value: Int = 3
                    for (i in 0 until 32767) {
                        // Modulo 63 keeps every table entry in the range 0 to 62.
                        value = (value + (value xor i) + 55) % 63
                        chars[i] = value.toChar()
                    }
                })
    }
}
