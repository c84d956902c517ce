/*
 * Holds one string value as fragment data and renders it by passing a decoded prefix and the value
 * to ListFormatter.appendPair with ')'.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

import app.graphql.schema.ListFormatter

data class TextData(
    val value: String
) : Fragment.Data {
    /**
     * Both labels are assigned by initStatics, which the init block runs once when the companion
     * is initialized.
     */
    companion object {
        lateinit var valueMessage: String
        private lateinit var prefix: String

        init {
            initStatics(false)
        }

        @JvmStatic
        fun initStatics(firstTime: Boolean) {
            if (firstTime) initStatics(false)
            valueMessage = StringDecoder.decodeString("")
            prefix = StringDecoder.decodeString("")
        }
    }

    override fun toString(): String = ListFormatter.appendPair(StringBuilder(prefix), value, ')')
}
