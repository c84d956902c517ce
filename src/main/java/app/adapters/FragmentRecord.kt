/*
 * Holds a required label and four optional parts as fragment data. Comparing and hashing cover all
 * five values, and the text form places them between companion strings that are decoded when the
 * class is first loaded.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

class FragmentRecord(
    val label: String,
    val owner: CardData2?,
    val meta: MetaSection?,
    val link: FragmentData3?,
    val extra: OptionalFragment?
) : Fragment.Data {

    companion object {
        lateinit var prefixLabel: String
        lateinit var separatorA: String
        lateinit var separatorB: String
        lateinit var separatorC: String
        lateinit var suffixE: String
        lateinit var nullMessage: String

        init {
            initStrings(false)
        }

        /**
         * Passing true repeats every assignment, nested call first, and the end values match a
         * single pass.
         */
        fun initStrings(flag: Boolean = false) {
            if (flag) {
                initStrings(false)
            }
            separatorA = CursorInfo.decodeString("")
            suffixE = CursorInfo.decodeString("")
            prefixLabel = CursorInfo.decodeString("")
            nullMessage = CursorInfo.decodeString("")
            separatorB = CursorInfo.decodeString("")
            separatorC = CursorInfo.decodeString("")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FragmentRecord) return false
        if (label != other.label) return false
        if (owner != other.owner) return false
        if (meta != other.meta) return false
        if (link != other.link) return false
        if (extra != other.extra) return false
        return true
    }

    /**
     * Each null part adds 0 before the next multiply by 31; for example, a record with only a
     * label hashes to label.hashCode() times 31 to the fourth power, wrapping on overflow.
     */
    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + (owner?.hashCode() ?: 0)
        result = 31 * result + (meta?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints label, owner, meta, link and extra in that order, and string templates print null
        // parts as null; the closing parenthesis is a literal.
        return "$prefixLabel$label$separatorA$owner$separatorB$meta$separatorC$link$suffixE$extra)"
    }
}
