/*
 * Holds one page of a connection: a total count, an optional list of Edge values and a required
 * CursorInfo. equals and hashCode cover all three fields, and a null edges list counts as 0 in the
 * hash. toString joins the fields with separator strings that the companion decodes when the class
 * loads.
 */
package app.adapters

class PageConnection(
    val totalCount: Int,
    val edges: List<Edge>?,
    val pageInfo: CursorInfo,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageConnection) return false

        if (totalCount != other.totalCount) return false
        if (edges != other.edges) return false
        if (pageInfo != other.pageInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = totalCount.hashCode()
        result = 31 * result + (edges?.hashCode() ?: 0)
        result = 31 * result + pageInfo.hashCode()
        return result
    }

    /**
     * Assigned by init when the class loads; reading one before that would throw
     * UninitializedPropertyAccessException.
     */
    companion object {
        internal lateinit var toStringSep1: String
        internal lateinit var pageInfoParamName: String
        internal lateinit var toStringPrefix: String
        internal lateinit var toStringSep2: String
        init {
            initStrings(false)
        }
        /**
         * Passing true runs the assignments twice, once through the nested call and once here,
         * while false runs them once.
         */
        fun initStrings(retry: Boolean) {
            if (retry) {
                initStrings(false)
            }
            
            pageInfoParamName = CursorInfo.decodeString("")

            toStringSep2 = CursorInfo.decodeString("")

            toStringSep1 = CursorInfo.decodeString("")

            toStringPrefix = CursorInfo.decodeString("")

            
        }
    }

    /**
     * When edges is null, its slot in the text reads null, and the output always ends with a
     * closing parenthesis.
     */
    override fun toString(): String {
        return StringBuilder(toStringPrefix).append(totalCount)
        .append(toStringSep1).append(edges).append(toStringSep2)
        .append(pageInfo).append(')').toString()
    }
}
