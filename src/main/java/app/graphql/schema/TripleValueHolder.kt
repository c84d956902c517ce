/*
 * A data class of a name, count and tag. Its generated equality, hashing and copy use all three
 * fields, and toString is replaced by a prefixed form.
 */
package app.graphql.schema

data class TripleValueHolder(
    @JvmField val name: String,
    @JvmField val count: Int,
    @JvmField val tag: String,
) {
    /**
     * Writes prefix, name, countSeparator, count, tagSeparator, tag and ')'; the separators come
     * from the companion init.
     */
    override fun toString(): String {
        val sb = StringBuilder(prefix).append(name).append(countSeparator).append(count).append(tagSeparator).append(tag).append(')')
        return sb.toString()
    }

    public companion object {
        private lateinit var tagSeparator: String

        private lateinit var nameMessage: String

        private lateinit var prefix: String

        private lateinit var countSeparator: String

        private lateinit var tagMessage: String

        // Decodes the string constants used by this class.
        @JvmStatic
        public fun initStrings(initialize: Boolean) {
            // Passing true runs this with false first, so every field is assigned twice.
            if (initialize) initStrings(false)
            tagSeparator = SchemaStrings.decrypt("")
            nameMessage = SchemaStrings.decrypt("")
            prefix = SchemaStrings.decrypt("")
            tagMessage = SchemaStrings.decrypt("")
            countSeparator = SchemaStrings.decrypt("")
        }

        init {
            initStrings(false)
        }
    }
}
