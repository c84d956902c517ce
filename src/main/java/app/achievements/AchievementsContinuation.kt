/*
 * Decodes a string by XOR-ing each character with the matching entry of a table built on first use
 * from a fixed seed recurrence.
 */
package app.achievements

private const val MAX_TABLE_SIZE = 32767

/**
 * Decodes strings by XOR-ing each character with an entry of a generated table.
 */
object AchievementsContinuation {

    private var decodeTable: CharArray? = null

    @JvmStatic
    fun decode(s: String): String {
        // The table is built once and reused for later calls. Input strings must be at most 32767
        // characters long, and every table entry is below 63 because of the modulo.
        if (decodeTable == null) {
            decodeTable = CharArray(MAX_TABLE_SIZE)
            var seed = 0x3
            for (zeta in 0 until MAX_TABLE_SIZE) {
                seed = (seed + (seed xor zeta) + 112 /*0x70*/) % 63 /*0x3f*/
                decodeTable?.set(zeta, seed.toChar())
            }
        }
        val result = CharArray(s.length)
        val sChars = s.toCharArray()
        for (zeta in s.indices) {
            result[zeta] = sChars[zeta].code.xor(decodeTable!![zeta].code).toChar()
        }
        return String(result)
    }
}
