/*
 * Pairs an optional icon id with optional text and renders them through ListFormatter.appendPair,
 * using a prefix and separator decoded when the class is initialized.
 */
package app.adapters

import app.graphql.schema.ListFormatter

data class IconText(
    val iconId: Int?,
    val text: String?
) {
    companion object {
        private lateinit var prefix: String
        private lateinit var separator: String

        init {
            initStatics(false)
        }

        @JvmStatic
        fun initStatics(firstTime: Boolean) {
            if (firstTime) initStatics(false)
            prefix = StringDecoder.decodeString("")
            separator = StringDecoder.decodeString("")
        }
    }

    /**
     * A null iconId is appended as the text null before the separator.
     */
    override fun toString(): String = ListFormatter.appendPair(
        StringBuilder(prefix).append(iconId).append(separator), text, ')'
    )
}
