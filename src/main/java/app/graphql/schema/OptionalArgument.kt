/*
 * Wraps an Apollo Optional.Present value and gives the wrapper value-based equality and hashing.
 * Its text form starts with a prefix string that the companion assigns when it initializes.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.Optional

/**
 * The constructor accepts only Present, so value is never Absent, even though the field is
 * declared as Optional.
 */
public class OptionalArgument(
        value: Optional.Present<*>,
) {
    public val value: Optional<*> = value

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is OptionalArgument) {
            return false
        }

        // Equality and hashCode both depend only on value, so equal wrappers also hash alike.
        if (value != other.value) {
            return false
        }

        return true
    }

    override fun hashCode(): Int = value.hashCode()

    /**
     * Building an instance has already run the companion init, so the lateinit prefix is assigned
     * before this reads it.
     */
    override fun toString(): String = buildString {
        append(toStringPrefix)
        append(value)
        append(')')
    }

    public companion object {
        private lateinit var toStringPrefix : String
        private lateinit var paramName : String

        init {
            initStrings(false)
        }

        /**
         * With true it first recurses once with false and then reassigns both fields; the inner
         * call cannot recurse further.
         */
        public fun initStrings(static: Boolean) {
            if (static) {
                initStrings(false)
            }
            toStringPrefix = SchemaStrings.decrypt("")
            paramName = SchemaStrings.decrypt("")
        }
    }
}
