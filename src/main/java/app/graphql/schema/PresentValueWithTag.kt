/*
 * Wraps a Present Optional<Int?> whose content may be null, giving equality and hashing based on
 * that value and a prefixed text form.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.Optional

/**
 * The constructor requires Optional.Present, while the field is declared as the broader Optional.
 */
class PresentValueWithTag(
    `value`: Optional.Present<Int?>,
) {
    @JvmField
    val `value`: Optional<Int?> = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PresentValueWithTag) return false
        if (value != other.value) return false
        return true
    }

    /**
     * The result is the Optional's own hash, which matches equals because equals also compares
     * only this field.
     */
    override fun hashCode(): Int {
        var result = this.value.hashCode()
        return result
    }

    /**
     * Appends prefix, the Optional's toString and ')'; prefix comes from the companion init.
     */
    override fun toString(): String {
        val sb = StringBuilder(prefix)
        sb.append(value)
        sb.append(')')
        return sb.toString()
    }

    public companion object {
        private lateinit var valueMessage: String

        private lateinit var prefix: String

        // Decodes the string constants used by this class.
        @JvmStatic
        public fun initStrings(initialize: Boolean) {
            if (initialize) initStrings(false)
            valueMessage = SchemaStrings.decrypt("")
            prefix = SchemaStrings.decrypt("")
        }

        init {
            initStrings(false)
        }
    }
}
