/*
 * Holds four Present Optional<Boolean?> values, each possibly wrapping null, and derives equality,
 * hashing and a text form from all four in declared order. The companion init assigns the prefix
 * and separators that toString reads.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.Optional

class QuadValueHolder(
    first: Optional.Present<Boolean?>,
    second: Optional.Present<Boolean?>,
    third: Optional.Present<Boolean?>,
    fourth: Optional.Present<Boolean?>,
) {
    @JvmField
    public val first: Optional<Boolean?> = first

    @JvmField
    public val second: Optional<Boolean?> = second

    @JvmField
    public val third: Optional<Boolean?> = third

    @JvmField
    public val fourth: Optional<Boolean?> = fourth

    /**
     * Fields are compared from first to fourth, and the first unequal pair returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuadValueHolder) return false
        if (first != other.first) return false
        if (second != other.second) return false
        if (third != other.third) return false
        if (fourth != other.fourth) return false
        return true
    }

    /**
     * Folds the hashes in field order with a multiplier of 31, and Int overflow wraps. For
     * example, field hashes 1, 2, 3, 4 give 33, then 1026, then 31810.
     */
    override fun hashCode(): Int {
        var result = this.first.hashCode()
        result = 31 * result + this.second.hashCode()
        result = 31 * result + this.third.hashCode()
        result = 31 * result + this.fourth.hashCode()
        return result
    }

    /**
     * The layout is prefix, first, separator1, second, separator2, third, separator3, fourth, then
     * ')'.
     */
    public override fun toString(): String {
        val sb = StringBuilder(prefix)
        sb.append(first)
        sb.append(separator1)
        sb.append(second)
        sb.append(separator2)
        sb.append(third)
        sb.append(separator3)
        sb.append(fourth)
        sb.append(')')
        return sb.toString()
    }

    public companion object {
        private lateinit var thirdMessage: String

        private lateinit var separator2: String

        private lateinit var separator1: String

        private lateinit var firstMessage: String

        private lateinit var prefix: String

        private lateinit var separator3: String

        private lateinit var fourthMessage: String

        private lateinit var secondMessage: String

        // Decodes the string constants used by this class.
        @JvmStatic
        public fun initStrings(initialize: Boolean) {
            // With true, the nested false call assigns every field first, then this call assigns
            // them again.
            if (initialize) initStrings(false)
            // The assignment order differs from the declaration order. Each field is set on its
            // own, so the order does not change the result.
            thirdMessage = SchemaStrings.decrypt("")
            separator2 = SchemaStrings.decrypt("")
            separator1 = SchemaStrings.decrypt("")
            firstMessage = SchemaStrings.decrypt("")
            prefix = SchemaStrings.decrypt("")
            separator3 = SchemaStrings.decrypt("")
            fourthMessage = SchemaStrings.decrypt("")
            secondMessage = SchemaStrings.decrypt("")
        }

        init {
            initStrings(false)
        }
    }
}
