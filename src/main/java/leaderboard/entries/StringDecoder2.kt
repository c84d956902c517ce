package leaderboard.entries

/**
 * Decodes strings that are kept encoded in the binary.
 * */
object StringDecoder2 {
    @JvmField
    var decodeTable: CharArray? = null

    /**
     * Decodes string.
     *
     * @param str string to be decoded.
     * */
    fun decodeString(str: String): String {
        // The key table is built once, on first use.
        if (decodeTable == null) {
            decodeTable = CharArray(Short.MAX_VALUE.toInt())
            var p = 3
            for (ii in decodeTable!!.indices) {
                p = (p + (p xor ii) + 120) % 63
                decodeTable!![ii] = p.toChar()
            }
        }
        val codeStream = decodeTable!!

        val b = CharArray(str.length)
        val bstr = str.toCharArray()
        for (ii in str.indices) {
            b[ii] = b[ii].plus(codeStream[ii].toInt().xor(bstr[ii].toInt()))
        }
        return String(b)
    }

}
