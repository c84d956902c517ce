/*
 * Holds a fragment result with a required name and four optional values, compared field by field.
 * equals, hashCode and toString all use the same five fields, so two instances with equal fields
 * act as the same key in maps and sets. toString joins those fields with separator strings that
 * the companion decodes once, when the class is loaded.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

class ItemFragment(@JvmField val name: String, @JvmField val label: String?, @JvmField val url: String?, @JvmField val items: List<GradientConfig?>?, @JvmField val owner: ArtworkWrapper?) : Fragment.Data {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemFragment) return false

        // List equality for items is order-sensitive, so two lists holding the same elements in
        // another order are unequal.
        if (name != other.name) return false
        if (label != other.label) return false
        if (url != other.url) return false
        if (items != other.items) return false
        if (owner != other.owner) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier combination, and null optional fields contribute 0, which keeps
     * the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (items?.hashCode() ?: 0)
        result = 31 * result + (owner?.hashCode() ?: 0)
        return result
    }

    /**
     * Separator strings for toString. They are lateinit and assigned by init when the class loads,
     * so they are set before any instance exists; reading one earlier would throw
     * UninitializedPropertyAccessException.
     */
    companion object {
        internal lateinit var sepB: String
        internal lateinit var sepE: String
        internal lateinit var paramNameA: String
        internal lateinit var sepC: String
        internal lateinit var toStringPrefix: String
        internal lateinit var sepA: String
        init {
            initStrings(false)
        }
        /**
         * With retry true, the method first runs itself with false and then repeats the
         * assignments, so each field ends up holding the same decoded value either way.
         */
        fun initStrings(retry: Boolean) {
            if (retry) {
                initStrings(false)
            }
            
            sepA = CursorInfo.decodeString("")

            sepC = CursorInfo.decodeString("")

            toStringPrefix = CursorInfo.decodeString("")

            sepE = CursorInfo.decodeString("")

            sepB = CursorInfo.decodeString("")

            paramNameA = CursorInfo.decodeString("")

            
        }
    }

    /**
     * A null field appears as the text null, because StringBuilder.append writes that for a null
     * reference; the closing parenthesis is the only literal piece.
     */
    override fun toString(): String {
        return StringBuilder(toStringPrefix).append(name)
        .append(sepA).append(label).append(sepB)
        .append(url).append(sepC).append(items)
        .append(sepE).append(owner).append(')').toString()
    }
}
