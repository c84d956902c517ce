/*
 * Holds one stat row of seven values with value-based equality, hashing and a text form, plus a
 * decode helper that XORs each char with a key table built on its first call and reused
 * afterwards. The companion's strings are decoded during class initialization, after flowState and
 * decodeTable have been assigned.
 */
package com.netflix.games.progression.stats.db

data class Stat(
    @JvmField val key: String,
    @JvmField val label: String,
    @JvmField val category: String,
    @JvmField val timestamp: Long,
    @JvmField val total: Long,
    @JvmField var count: Int,
    @JvmField val version: Long,
) {

    /**
     * Compares all seven properties, so two stats with the same key but a different count or
     * version are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Stat) return false

        if (key != other.key) return false
        if (label != other.label) return false
        if (category != other.category) return false
        if (timestamp != other.timestamp) return false
        if (total != other.total) return false
        if (count != other.count) return false
        if (version != other.version) return false

        return true
    }

    /**
     * Uses the same seven properties as equals with the usual 31 multiplier, so equal stats hash
     * equal; since count is mutable, the hash follows its current value.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + total.hashCode()
        result = 31 * result + count
        result = 31 * result + version.hashCode()
        return result
    }

    /**
     * Joins all seven values between the decoded prefix, separator and suffix strings.
     */
    override fun toString() = "$toStringPrefix$key$toStringSeparator$label$toStringSeparator" +
            "$category$toStringSeparator$timestamp$toStringSeparator" +
            "$total$toStringSeparator$count$toStringSeparator$version$toStringSuffix"

    companion object {
        @JvmField
        var flowState: Int = 4768

        /** Key stream used by [decode], built on first use. */
        @JvmField
        var decodeTable: CharArray? = null

        private var toStringSuffix: String = decode("")
        private var toStringPrefix: String = decode("")
        private var toStringSeparator: String = decode("")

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
                var index = 0
                // Each step mixes the index into the running key mod 63; key never goes negative,
                // so entries lie in 0..62 and XOR alters only a char's low six bits.
                while (index < 32767) {
                    key = (key + (key xor index) + 98) % 63
                    table[index] = key.toChar()
                    index++
                    // Opaque control-flow state; skipped while it holds its initial value
                    if ((flowState xor 0x12a0) != 0) {
                        while (true) {
                            val state = flowState
                            // Subtracting 39 from each label gives the handled states 39, 204, 350
                            // and 518.
                            when (state + 39) {
                                78 -> {
                                    while (true) {
                                        flowState = (flowState xor 0xb12) % 112 % 107
                                    }
                                }
                                243 -> {
                                    flowState = state xor 0x145b
                                    flowState = flowState xor 0x659
                                    break
                                }
                                389 -> {
                                    flowState = flowState xor 0x659
                                    break
                                }
                                557 -> {
                                    // Kotlin masks Int shift counts to five bits, so shr 47 shifts
                                    // by 15.
                                    flowState = (state xor 0xe44) shr 47
                                }
                            }
                        }
                    }
                }
            }
            val result = CharArray(s.length)
            val chars = s.toCharArray()
            // Char i uses table entry i, so input longer than 32767 chars throws
            // ArrayIndexOutOfBoundsException.
            for (i in 0 until s.length) {
                result[i] = (chars[i].code xor table[i].code).toChar()
            }
            return String(result)
        }
    }
}
