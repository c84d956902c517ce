/*
 * Wraps one nullable handle string, giving it value equality and a text form built from a decoded
 * prefix; unlike the neighbouring types, it is not fragment data.
 */
package app.adapters

import app.text.StringDecoder

class HandleKey(
    val fullHandle: String?
) {

    companion object {
        lateinit var prefixText: String

        init {
            initStrings(false)
        }

        fun initStrings(flag: Boolean = false) {
            if (flag) {
                initStrings(false)
            }
            prefixText = CursorInfo.decodeString("")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HandleKey) return false
        if (fullHandle != other.fullHandle) return false
        return true
    }

    override fun hashCode(): Int {
        // A null handle hashes to 0, which matches equals treating two null handles as equal.
        return fullHandle?.hashCode() ?: 0
    }

    override fun toString(): String {
        return StringDecoder.appendPair(StringBuilder(prefixText), fullHandle, ')')
    }
}
