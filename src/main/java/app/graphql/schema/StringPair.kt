/*
 * Holds two strings with field-by-field equality and an order-sensitive hash. Its string form is
 * prefixText, then first, then separatorText, then second appended by StringDecoder.appendPair and
 * closed with ')'.
 */
package app.graphql.schema

import app.text.StringDecoder

class StringPair(first: String, second: String) {
    val first: String = first
    val second: String = second

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is StringPair) {
            return false
        }

        if (this.first != other.first) {
            return false
        }
        if (this.second != other.second) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var hashCode = this.first.hashCode()
        // Order matters: ("a","b") hashes to 97*31+98 = 3105, while ("b","a") hashes to 98*31+97 =
        // 3135. Int overflow wraps silently.
        hashCode = hashCode * 31 + this.second.hashCode()
        return hashCode
    }

    override fun toString(): String {
        // Reading prefixText and separatorText goes through the companion, whose init block
        // assigns them before first use.
        val buffer = StringBuilder(prefixText)
        buffer.append(this.first)
        buffer.append(separatorText)
        return StringDecoder.appendPair(buffer, this.second, ')').toString()
    }

    companion object {
        internal lateinit var prefixText: String

        internal lateinit var separatorText: String

        internal lateinit var secondMessage: String

        internal lateinit var firstMessage: String

        init {
            initStrings(false)
        }

        /**
         * With update true, the nested call assigns all four fields and the lines below assign
         * them again in the same order.
         */
        fun initStrings(update: Boolean) {
            if (update) {
                initStrings(false)
            }

            separatorText = SchemaStrings.decrypt("")
            firstMessage = SchemaStrings.decrypt("")
            secondMessage = SchemaStrings.decrypt("")
            prefixText = SchemaStrings.decrypt("")
        }
    }
}
