/*
 * Pairs a type name with section edge fragment data and renders both between label strings that
 * the companion decodes when the class is initialized.
 */
package app.adapters

data class PinotSectionEdgeItem(
    val typename: String,
    val pinotSectionEdge: NamedFragmentData
) {
    companion object {
        private lateinit var prefix: String
        private lateinit var typenameMessage: String
        private lateinit var sectionEdgeMessage: String
        private lateinit var separator: String

        init {
            initStatics(false)
        }

        @JvmStatic
        fun initStatics(firstTime: Boolean) {
            if (firstTime) initStatics(false)
            prefix = StringDecoder.decodeString("")
            typenameMessage = StringDecoder.decodeString("")
            sectionEdgeMessage = StringDecoder.decodeString("")
            separator = StringDecoder.decodeString("")
        }
    }

    /**
     * The output is prefix, typename, separator, the edge data's own toString, then ')'.
     */
    override fun toString(): String = StringBuilder(prefix).append(typename)
        .append(separator).append(pinotSectionEdge).append(')').toString()
}
