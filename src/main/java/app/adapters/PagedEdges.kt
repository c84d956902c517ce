/*
 * Holds a total count, an optional list of edges and page info, with value equality, a matching
 * hash and a toString assembled from strings kept in the companion object. Those strings are
 * filled by initStrings when the companion is first initialized.
 */
package app.adapters

class PagedEdges(
    val totalCount: Int,
    val edges: List<CursorNode>?,
    val pageInfo: PageInfo4,
) {
    /**
     * Compares totalCount first, then edges, where null equals only null, and then pageInfo.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is app.adapters.PagedEdges) return false
        if (totalCount != other.totalCount) return false
        if (edges != other.edges) return false
        if (pageInfo != other.pageInfo) return false
        return true
    }

    override fun hashCode(): Int {
        var result = totalCount.hashCode()
        // A null edges list contributes 0. For example, with totalCount 2 and null edges, the
        // running value becomes 2 * 31 + 0 = 62 before pageInfo is folded in.
        result = result * 31 + (edges?.hashCode() ?: 0)
        result = result * 31 + pageInfo.hashCode()
        return result
    }

    /**
     * Builds the prefix, totalCount, a separator, edges, a second separator and pageInfo, then a
     * closing parenthesis. A null edges list appends as null.
     */
    override fun toString(): String =
        StringBuilder(toStringPrefix).append(totalCount).append(toStringTotalSuffix).append(edges)
            .append(toStringEdgesSuffix).append(pageInfo).append(')').toString()

    companion object {
        private var toStringPrefix: String = ""

        private var pageInfoParamName: String = ""

        private var toStringTotalSuffix: String = ""

        private var toStringEdgesSuffix: String = ""

        init {
            initStrings(false)
        }

        // Decodes the strings used by toString and for the parameter name.
        @JvmStatic
        fun initStrings(force: Boolean) {
            // When force is true, the method first runs itself with false and then assigns every
            // field again, so each call ends with all four strings set.
            if (force) {
                initStrings(false)
            }
            pageInfoParamName = CursorInfo.decodeString("")
            toStringPrefix = CursorInfo.decodeString("")
            toStringEdgesSuffix = CursorInfo.decodeString("")
            toStringTotalSuffix = CursorInfo.decodeString("")
        }
    }
}
