/*
 * Holds a name, count, kind and optional detail as fragment data, with equality over all four
 * values. Its hash is folded through HashCombiner, and its text form is finished by StringDecoder
 * from a builder seeded with companion strings.
 */
package app.adapters

import app.hash.HashCombiner
import app.text.StringDecoder
import com.apollographql.apollo3.api.Fragment

class RecordEntry(
    val name: String,
    val count: Int,
    val kind: String,
    val detail: String?
) : Fragment.Data {
    companion object {
        lateinit var prefixText: String
        lateinit var separatorA: String
        lateinit var separatorB: String
        lateinit var nullMessage: String
        lateinit var separatorC: String
        lateinit var kindMessage: String

        init {
            initStrings(false)
        }

        fun initStrings(flag: Boolean = false) {
            if (flag) {
                initStrings(false)
            }
            prefixText = CursorInfo.decodeString("")
            separatorA = CursorInfo.decodeString("")
            separatorB = CursorInfo.decodeString("")
            nullMessage = CursorInfo.decodeString("")
            separatorC = CursorInfo.decodeString("")
            kindMessage = CursorInfo.decodeString("")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordEntry) return false
        if (name != other.name) return false
        if (count != other.count) return false
        if (kind != other.kind) return false
        if (detail != other.detail) return false
        return true
    }

    /**
     * Seeds the fold with the name hash multiplied by 31, then folds in count and kind with a
     * multiplier argument of 31; the detail hash, 0 when null, is added last without another
     * multiply.
     */
    override fun hashCode(): Int {
        var result = name.hashCode() * 31
        result = HashCombiner.combine(count, result, 31)
        result = HashCombiner.combine(kind, result, 31)
        return result + (detail?.hashCode() ?: 0)
    }

    override fun toString(): String {
        // The builder carries prefix, name, separatorB, count, separatorA, kind and separatorC in
        // that order; detail and the closing parenthesis are passed separately to appendPair, and
        // its result is returned.
        return StringDecoder.appendPair(
            StringBuilder(prefixText)
                .append(name)
                .append(separatorB)
                .append(count)
                .append(separatorA)
                .append(kind)
                .append(separatorC),
            detail,
            ')'
        )
    }
}
