/*
 * Holds one page of a connection: a total count, an optional list of edges and the page info. It
 * has value equality over all three fields and a labelled toString.
 */
package app.adapters

import app.adapters.CursorInfo.Companion.decodeString

class SubtitleData(
    val totalCount: Int,
    val edges: List<PinotSectionEdgeItem>?,
    val pageInfo: PageInfo
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubtitleData) return false
        if (totalCount != other.totalCount) return false
        if (edges != other.edges) return false
        if (pageInfo != other.pageInfo) return false

        return true
    }

    /**
     * An Int hashes to itself, so totalCount 3 with null edges gives 31 * 3 + 0 = 93, and the
     * final result is 31 * 93 + pageInfo.hashCode(), which is 2883 plus that hash.
     */
    override fun hashCode(): Int {
        var result = totalCount.hashCode()
        result = 31 * result + (edges?.hashCode() ?: 0)
        result = 31 * result + pageInfo.hashCode()
        return result
    }

    override fun toString(): String = StringBuilder(64)
        .append(labelTotalCount).append(totalCount)
        .append(labelEdges).append(edges)
        .append(labelPageInfo).append(pageInfo)
        .append(')')
        .toString()

    companion object {
        private lateinit var labelTotalCount: String

        private lateinit var labelEdges: String

        private lateinit var labelPageInfo: String

        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            labelTotalCount = decodeString("")
            labelEdges = decodeString("")
            labelPageInfo = decodeString("")
        }

        // Sets the labels that toString reads.
        init {
            initStrings(false)
        }
    }
}
