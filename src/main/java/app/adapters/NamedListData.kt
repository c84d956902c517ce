/*
 * Fragment data that pairs a name with a list of TypedHandleRef and compares by value. Its text
 * form comes from labels that the companion's init fills once.
 */
package app.adapters

import app.graphql.schema.ListFormatter
import com.apollographql.apollo3.api.Fragment

class NamedListData(val items: List<TypedHandleRef>, val name: String) : Fragment.Data {

    companion object {
        lateinit var openPrefix: String
        lateinit var itemsLabel: String
        lateinit var closePrefix: String
        lateinit var nameLabel: String

        init {
            initLabels(false)
        }

        @JvmStatic
        fun initLabels(flag: Boolean) {
            if (flag) initLabels(flag = false)

            openPrefix = StringDecoder.decodeString("")
            nameLabel = StringDecoder.decodeString("")
            closePrefix = StringDecoder.decodeString("")
            itemsLabel = StringDecoder.decodeString("")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NamedListData) return false

        if (name != other.name) return false
        if (items != other.items) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier combine, so equal name and items always give equal hashes, as
     * equals requires.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    /**
     * For a name "a" this yields openPrefix + "a" + closePrefix, then appendPair adds the items
     * and a closing ')'.
     */
    override fun toString(): String {
        val st = StringBuilder(openPrefix).append(name).append(closePrefix)

        return ListFormatter.appendPair(st, items, ')')
    }
}
