/*
 * Holds an achievement's name and locked flag and prints them through toString. The text labels it
 * prints are decoded once, when the class is initialized, by XOR against a key table that is built
 * lazily.
 */
package com.netflix.games.progression.achievements

data class Achievement(
    @JvmField val name: String,
    @JvmField val isLocked: Boolean
) {
    override fun toString(): String {
        // The output is the decoded prefix, the name, the decoded label, and then true or false.
        return "$toStringPrefix$name$labelBeforeLocked$isLocked" + ""
    }

    companion object {
        lateinit var toStringPrefix: String
        lateinit var nullNameMessage: String
        lateinit var labelBeforeLocked: String

        // XOR key table, built on first decode
        var charKeyTable: CharArray? = null

        init {
            initStrings(false)
        }

        // Decodes a string by XOR-ing it with the generated key table
        fun decodeString(s: String): String {
            // The modulo keeps each of the 32767 table entries within 0..62. For example, p goes
            // from 3 to 23 at i = 0 and to 62 at i = 1. Input longer than the table throws when it
            // is indexed.
            val len = 32767
            var charKeyTable = charKeyTable
            if (charKeyTable == null) {
                charKeyTable = CharArray(len)
                this.charKeyTable = charKeyTable
                var p = 3
                for (i in 0 until len) {
                    p = p + (p xor i) + 17
                    p = (p % 63)
                    charKeyTable[i] = p.toChar()
                }
            }
            val rv = CharArray(s.length)
            val sCharArray = s.toCharArray()
            for (i in s.indices) {
                rv[i] = (rv[i] + (sCharArray[i].code xor charKeyTable[i].code)).toChar()
            }
            return String(rv)
        }

        fun initStrings(publishOnly: Boolean) {
            if (publishOnly) initStrings(false)
            toStringPrefix = decodeString("")
            labelBeforeLocked = decodeString("")
            nullNameMessage = decodeString("")
        }
    }
}
