/*
 * Holds pagination state (a next-page flag and a nullable end cursor) with value equality and a
 * labelled toString. It also hosts decodeString, the shared routine that every class here calls to
 * fill its companion labels.
 */
package app.adapters

class CursorInfo(
    val hasNextPage: Boolean,
    val endCursor: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CursorInfo) return false
        if (hasNextPage != other.hasNextPage) return false
        if (endCursor != other.endCursor) return false

        return true
    }

    /**
     * Example: hasNextPage true and endCursor null give 1231 * 31 + 0 = 38161, since a Boolean
     * true hashes to 1231.
     */
    override fun hashCode(): Int {
        var result = hasNextPage.hashCode()
        result = 31 * result + (endCursor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = StringBuilder(48)
        .append(labelHasNext).append(hasNextPage)
        .append(labelEndCursor).append(endCursor)
        .append(')')
        .toString()

    companion object {
        /** Key table used by [decodeString], built on first use. */
        @JvmField
        var decodeTable: CharArray? = null

        private lateinit var labelHasNext: String

        private lateinit var labelEndCursor: String

        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            labelEndCursor = decodeString("")
            labelHasNext = decodeString("")
        }

        /** XORs each character of [s] with the key table at the same index. */
        @JvmStatic
        fun decodeString(s: String): String {
            // The key table is built on the first call and reused by every later call. Each key is
            // the running seed reduced modulo 63, so every key code lies between 0 and 62. The
            // table holds 32767 keys, so inputs must be no longer than that.
            if (decodeTable == null) {
                decodeTable = CharArray(32767)
                var seed = 3
                for (index in 0 until 32767) {
                    seed = (seed + (seed xor index) + 117) % 63
                    decodeTable!![index] = seed.toChar()
                }
            }

            val resultTable = CharArray(s.length)
            val otherTable = s.toCharArray()
            for (index in s.indices) {
                // resultTable starts as zeros, so each output character is just the input code XOR
                // the key at its index.
                resultTable[index] = (resultTable[index].code + (otherTable[index].code xor decodeTable!![index].code)).toChar()
            }
            return String(resultTable)
        }

        init {
            initStrings(false)
        }
    }
}
