/*
 * Pairs a paging cursor string with an optional list item and renders them as text, using label
 * strings that the companion decodes once when the class is initialized.
 */
package app.adapters

data class CursorNode(
    val cursor: String,
    val node: ListItemRef?
) {
    companion object {
        private lateinit var prefix: String
        private lateinit var separator: String
        private lateinit var cursorMessage: String

        init {
            initStatics(false)
        }

        @JvmStatic
        fun initStatics(firstTime: Boolean) {
            if (firstTime) initStatics(false)
            prefix = StringDecoder.decodeString("")
            separator = StringDecoder.decodeString("")
            cursorMessage = StringDecoder.decodeString("")
        }
    }

    /**
     * A null node is appended as the text null, so the output stays well formed.
     */
    override fun toString(): String = StringBuilder(prefix).append(cursor).append(separator)
        .append(node).append(')').toString()
}
