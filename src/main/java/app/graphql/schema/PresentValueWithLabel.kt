/*
 * Pairs a Present Optional<String?>, which may contain null, with a non-null label; both fields
 * drive equality, hashing and the text form.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.Optional

class PresentValueWithLabel(
    `value`: Optional.Present<String?>,
    @JvmField val label: String,
) {
    @JvmField
    val `value`: Optional<String?> = value

    /**
     * The value is compared first, then the label, and any mismatch returns false at once.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PresentValueWithLabel) return false
        if (value != other.value) return false
        if (label != other.label) return false
        return true
    }

    /**
     * Combines the fields as 31 * value hash + label hash; for example, hashes 7 and 3 give 31 * 7
     * + 3 = 220.
     */
    override fun hashCode(): Int {
        var result = this.value.hashCode()
        result = 31 * result + this.label.hashCode()
        return result
    }

    override fun toString(): String {
        // The output order is prefix, value, labelSeparator, label, then ')'.
        val sb = StringBuilder(prefix).append(value).append(labelSeparator).append(label).append(')')
        return sb.toString()
    }

    public companion object {
        private lateinit var prefix: String

        private lateinit var labelMessage: String

        private lateinit var labelSeparator: String

        private lateinit var valueMessage: String

        // Decodes the string constants used by this class.
        @JvmStatic
        public fun initStrings(initialize: Boolean) {
            if (initialize) initStrings(false)
            prefix = SchemaStrings.decrypt("")
            labelMessage = SchemaStrings.decrypt("")
            labelSeparator = SchemaStrings.decrypt("")
            valueMessage = SchemaStrings.decrypt("")
        }

        init {
            // Runs when the companion is initialized, so the lateinit strings are assigned before
            // toString can read them.
            initStrings(false)
        }
    }
}
