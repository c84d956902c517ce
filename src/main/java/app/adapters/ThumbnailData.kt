/*
 * Pairs a required name with an optional LinkData payload as fragment data; equals and hashCode
 * use both, and toString joins them with prefix strings held in the companion.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Fragment

class ThumbnailData(val name: String, val payload: LinkData?) : Fragment.Data {

    override fun toString(): String =
        "${openPrefix}${name}${closePrefix}${payload})"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThumbnailData) return false

        if (name != other.name) return false
        // Two instances with null payloads are equal when their names match, since == on two nulls
        // is true.
        return payload == other.payload
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (payload?.hashCode() ?: 0)
        return result
    }

    /**
     * initStrings runs in the init block, so these lateinit fields are set when the companion is
     * first loaded, before toString can read them.
     */
    internal companion object {
        lateinit var closePrefix: String
        lateinit var nullNameMessage: String
        lateinit var openPrefix: String
        init {
            initStrings()
        }

        internal fun initStrings(force: Boolean = false) {
            if (force) {
                initStrings()
            }

            nullNameMessage = decodeString("")
            openPrefix = decodeString("")
            closePrefix = decodeString("")
        }
    }
}
