/*
 * Wraps a present Apollo Optional, with equality and hashing that defer to the wrapped Optional.
 * Its string form is prefixText followed by ListFormatter.appendPair output closed with ')'.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.Optional

class OptionalWrapper01(value: Optional.Present<*>) {
    /**
     * The constructor accepts only Optional.Present, but the field is typed as the wider Optional.
     */
    val value: Optional<*> = value

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is OptionalWrapper01) {
            return false
        }

        // Two wrappers are equal exactly when their Optionals are equal, which matches hashCode's
        // use of the same value.
        if (this.value != other.value) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = this.value.hashCode()

    override fun toString(): String {
        // Reading prefixText goes through the companion, whose init block assigns it before first
        // use.
        val buffer = StringBuilder(prefixText)
        return ListFormatter.appendPair(buffer, this.value, ')').toString()
    }

    companion object {
        internal lateinit var valueMessage: String
        internal lateinit var prefixText: String

        init {
            initStrings(false)
        }

        /**
         * With update true, the nested call assigns both fields and the lines below assign them
         * again.
         */
        fun initStrings(update: Boolean) {
            if (update) {
                initStrings(false)
            }

            valueMessage = SchemaStrings.decrypt("")
            prefixText = SchemaStrings.decrypt("")
        }
    }
}
