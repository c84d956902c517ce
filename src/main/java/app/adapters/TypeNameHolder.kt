/*
 * Wraps a single __typename string, giving value equality on that string and a toString that
 * starts with a prefix decoded by the companion object.
 */
package app.adapters

class TypeNameHolder(
    val __typename: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is app.adapters.TypeNameHolder) return false
        if (__typename != other.__typename) return false
        return true
    }

    /**
     * Reuses the string's own hash, so holders with equal type names are equal and hash alike.
     */
    override fun hashCode(): Int = __typename.hashCode()

    override fun toString(): String =
        StringBuilder(toStringPrefix).append(__typename).append(')').toString()

    companion object {
        private var toStringPrefix: String = ""

        private var typeNameParamName: String = ""

        init {
            initStrings(false)
        }

        // Decodes the strings used by toString and for the parameter name.
        @JvmStatic
        fun initStrings(force: Boolean) {
            // A forced call runs the unforced one first and then assigns both strings again.
            if (force) {
                initStrings(false)
            }
            typeNameParamName = CursorInfo.decodeString("")
            toStringPrefix = CursorInfo.decodeString("")
        }
    }
}
