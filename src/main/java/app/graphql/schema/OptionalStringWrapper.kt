/*
 * Wraps an Apollo Optional<String?>, and bases equality, hashing and the text form only on that
 * wrapped value.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.Optional

class OptionalStringWrapper(
    @JvmField public val `value`: Optional<String?>,
) {
    /**
     * Two instances are equal when the other object has this type and both Optionals compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OptionalStringWrapper) return false
        if (value != other.value) return false
        return true
    }

    /**
     * Uses only the Optional's hash, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        var result = this.value.hashCode()
        return result
    }

    /**
     * Builds prefix, then the Optional's own toString, then a closing parenthesis. The companion
     * init sets prefix when the class is initialized, before any instance exists.
     */
    public override fun toString(): String {
        val sb = StringBuilder(prefix)
        sb.append(value)
        sb.append(')')
        return sb.toString()
    }

    public companion object {
        private lateinit var prefix: String

        private lateinit var valueMessage: String

        // Decodes the string constants used by this class.
        @JvmStatic
        public fun initStrings(initialize: Boolean) {
            if (initialize) initStrings(false)
            prefix = SchemaStrings.decrypt("")
            valueMessage = SchemaStrings.decrypt("")
        }

        init {
            initStrings(false)
        }
    }
}
