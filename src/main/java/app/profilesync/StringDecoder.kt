/*
 * Transforms a string character by character against a shared table of 32767 values, each between
 * 0 and 62, built once on the first call and reused afterwards.
 */
package app.profilesync

class StringDecoder private constructor() {
    companion object {
        @JvmField
        var keyTable: CharArray? = null

        @JvmStatic
        fun decode(string: String): String {
            if (keyTable == null) {
                keyTable = CharArray(32767)
                var i = 3
                var i2 = 0
                while (i2 < 32767) {
                    i = (i + (i xor i2) + 113) % 63
                    keyTable!![i2] = i.toChar()
                    i2++
                }
            }
            val charArray = CharArray(string.length)
            val charArray2 = string.toCharArray()
            for (i3 in string.indices) {
                // Each output char is the input char's code XORed with the table entry at the same
                // index; the output array starts zeroed, so the addition yields exactly that
                // value.
                charArray[i3] = charArray[i3] + (charArray2[i3].code xor keyTable!![i3].code)
            }
            return String(charArray)
        }
    }
}
