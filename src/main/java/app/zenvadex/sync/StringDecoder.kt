/*
 * Turns an encoded string into a readable one with a key table built on first use and then cached
 * for later calls.
 */
package app.zenvadex.sync

object StringDecoder {

    // cached decode table to avoid rebuilding on every call
    @JvmField
    var decodeTable: CharArray? = null

    fun decode(str: String): String {
        var table = decodeTable
        if (table == null) {
            // The table has 32767 entries, so a longer input fails on index access.
            table = CharArray(32767)
            decodeTable = table
            var rotationSeed = 3
            for (i in 0 until 32767) {
                rotationSeed = (rotationSeed + (rotationSeed xor i) + 25) % 63
                table[i] = rotationSeed.toChar()
            }
        }
        val result = CharArray(str.length)
        val encrypted = str.toCharArray()
        for (i in result.indices) {
            // result starts zeroed, so each output char is the input char XOR its table entry.
            result[i] = (result[i].code + (encrypted[i].code xor table[i].code)).toChar()
        }
        return String(result)
    }
}
