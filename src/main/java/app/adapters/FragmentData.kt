/*
 * Holds a node and a list of items as an Apollo fragment data value, giving it value equality over
 * both fields and a toString assembled from strings kept in the companion object. The companion
 * fills those strings through CursorInfo.decodeString when it is first initialized, and
 * initStrings can be called again to refill them.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

class FragmentData(
    val node: PaginatedData,
    val items: List<ItemData5>,
) : Fragment.Data {
    /**
     * Two instances are equal only when node and items both match, and list equality compares the
     * items element by element in order.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is app.adapters.FragmentData) return false
        if (node != other.node) return false
        if (items != other.items) return false
        return true
    }

    /**
     * Folds the two field hashes with the usual 31 multiplier, so instances that equals treats as
     * equal also hash alike.
     */
    final override fun hashCode(): Int {
        var result = node.hashCode()
        result = result * 31 + items.hashCode()
        return result
    }

    final override fun toString(): String =
        StringBuilder(toStringPrefix).append(node).append(toStringSuffix).append(items).append(')').toString()

    companion object {
        private var toStringPrefix: String = ""

        private var nodeParamName: String = ""

        private var toStringSuffix: String = ""

        private var itemsParamName: String = ""

        init {
            initStrings(false)
        }

        // Decodes the strings used by toString and for the parameter names.
        @JvmStatic
        fun initStrings(force: Boolean) {
            if (force) {
                initStrings(false)
            }
            toStringSuffix = CursorInfo.decodeString("")
            nodeParamName = CursorInfo.decodeString("")
            itemsParamName = CursorInfo.decodeString("")
            toStringPrefix = CursorInfo.decodeString("")
        }
    }
}
