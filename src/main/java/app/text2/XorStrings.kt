/*
 * Uses the same XOR decoding as AchievementsContinuation, except that the recurrence adds 68
 * instead of 112, so a string meant for one object need not decode correctly with the other.
 */
package app.text2

private const val MAX_TABLE_SIZE = 32767

/**
 * Decodes strings by XOR-ing each character with an entry of a generated table.
 */
object XorStrings {

    private var decodeTable: CharArray? = null

    fun decode(s: String): String {
        if (decodeTable == null) {
            decodeTable = CharArray(MAX_TABLE_SIZE)
            var seed = 0x3
            for (counter in 0 until MAX_TABLE_SIZE) {
                seed = (seed + (seed xor counter) + 68 /*0x44*/) % 63 /*0x3f*/
                decodeTable?.set(counter, seed.toChar())
            }
        }
        val result = CharArray(s.length)
        val sChars = s.toCharArray()
        // The output has the input's length, and character i is XOR-ed with table entry i.
        for (counter in s.indices) {
            result[counter] = sChars[counter].code.xor(decodeTable!![counter].code).toChar()
        }
        return String(result)
    }
}
