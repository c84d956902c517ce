/*
 * Holds a required title and a nullable author as an immutable fragment value. equals and hashCode
 * cover both fields, and toString uses labels that are decoded into the companion when it loads.
 */
package app.adapters

import app.adapters.CursorInfo.Companion.decodeString
import com.apollographql.apollo3.api.Fragment

class Fragment2(
    val title: String,
    val author: RecordEntry?
) : Fragment.Data {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Fragment2) return false
        if (title != other.title) return false
        if (author != other.author) return false

        return true
    }

    /**
     * Example: a title hashing to 5 and a null author give 31 * 5 + 0 = 155.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (author?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = StringBuilder(64)
        .append(labelTitle).append(title)
        .append(labelFooter).append(author)
        .append(')')
        .toString()

    companion object {
        private lateinit var labelTitle: String

        private lateinit var labelFooter: String

        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            labelTitle = decodeString("")
            labelFooter = decodeString("")
        }

        // Sets both lateinit labels before toString can read them.
        init {
            initStrings(false)
        }
    }
}
