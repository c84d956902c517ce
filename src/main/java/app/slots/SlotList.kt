/*
 * Wraps a list so two SlotList values are equal exactly when their items lists are equal, with
 * hashCode taken from the list to match. toString passes a builder seeded with prefix, the items
 * and ')' to ListFormatter.appendPair.
 */
package app.slots

import app.graphql.schema.ListFormatter

class SlotList(@JvmField val items: List<*>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SlotList) {
            return false
        }
        return if (items != other.items) false else true
    }

    override fun hashCode() = items.hashCode()

    override fun toString(): String = ListFormatter.appendPair(StringBuilder(prefix), items, ')')

    companion object {
        lateinit var prefix: String
        lateinit var nullMessage: String

        @JvmField
        var keyTable: CharArray? = null

        init {
            initStrings(false)
        }

        // Builds keyTable on the first call, then maps each input character to its code XORed with
        // the table entry at the same index, masked to 16 bits. Since charArray starts at zero,
        // each result char equals that masked XOR. Input longer than the 0x7FFF-entry table throws
        // ArrayIndexOutOfBoundsException.
        @JvmStatic
        fun decodeString(args: String): String {
            val cArr = keyTable
            if (cArr == null) {
                keyTable = CharArray(0x7FFF)
                var b = 3
                for (i in 0 until 0x7FFF) {
                    b = (b + (b xor i) + 103) % 63
                    keyTable!![i] = b.toChar()
                }
            }
            val charArray = CharArray(args.length)
            val argChars = args.toCharArray()
            var i = 0
            while (i < args.length) {
                charArray[i] = ((charArray[i].toInt() + ((argChars[i].toInt() xor keyTable!![i].toInt()) and '\uFFFF'.toInt())) and '\uFFFF'.toInt()).toChar()
                i++
            }
            return String(charArray)
        }

        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            prefix = decodeString("")
            nullMessage = decodeString("")
        }
    }
}
