/*
 * Holds a label, an optional owner and a required item as fragment data. Equality covers all three
 * values, and the text form is built from companion strings that are decoded when the class is
 * first loaded.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

class FragmentPair(
    val label: String,
    val owner: AchievementRef?,
    val item: AchievementEntity
) : Fragment.Data {

    companion object {
        lateinit var prefixText: String
        lateinit var separatorA: String
        lateinit var separatorB: String
        lateinit var nullMessageA: String
        lateinit var nullMessageB: String

        init {
            initStrings(false)
        }

        /**
         * Passing true runs the assignments twice, the nested call first, and ends with the same
         * values as a single pass.
         */
        fun initStrings(flag: Boolean = false) {
            if (flag) {
                initStrings(false)
            }
            nullMessageA = CursorInfo.decodeString("")
            nullMessageB = CursorInfo.decodeString("")
            separatorA = CursorInfo.decodeString("")
            separatorB = CursorInfo.decodeString("")
            prefixText = CursorInfo.decodeString("")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FragmentPair) return false
        if (label != other.label) return false
        if (owner != other.owner) return false
        if (item != other.item) return false
        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, and a null owner counts as 0, so
     * objects that equals accepts always hash alike.
     */
    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + (owner?.hashCode() ?: 0)
        result = 31 * result + item.hashCode()
        return result
    }

    override fun toString(): String {
        // The prefix and separators come from the companion fields, while the closing parenthesis
        // is a literal.
        return "$prefixText$label$separatorA$owner$separatorB$item)"
    }
}
