/*
 * Wraps a single id string and renders it by passing a decoded prefix and the id to
 * ListFormatter.appendPair, which closes the text with ')'.
 */
package app.adapters

import app.graphql.schema.ListFormatter

data class ItemId(
    val id: String
) {
    companion object {
        private lateinit var idMessage: String
        private lateinit var prefix: String

        init {
            initStatics(false)
        }

        @JvmStatic
        fun initStatics(firstTime: Boolean) {
            if (firstTime) initStatics(false)
            idMessage = StringDecoder.decodeString("")
            prefix = StringDecoder.decodeString("")
        }
    }

    override fun toString(): String = ListFormatter.appendPair(StringBuilder(prefix), id, ')')
}
