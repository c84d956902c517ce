/*
 * Holds paging state: a nullable end cursor and flags for the next and previous pages. It is
 * compared and hashed over all three fields in declaration order, and its toString is built from
 * labels decoded when the companion loads.
 */
package app.adapters

import app.adapters.CursorInfo.Companion.decodeString

class PageInfo2(
    val endCursor: String?,
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageInfo2) return false
        if (endCursor != other.endCursor) return false
        if (hasNextPage != other.hasNextPage) return false
        if (hasPreviousPage != other.hasPreviousPage) return false

        return true
    }

    /**
     * Example: a null cursor, hasNextPage false and hasPreviousPage true give 0, then 31 * 0 +
     * 1237 = 1237, then 31 * 1237 + 1231 = 39578.
     */
    override fun hashCode(): Int {
        var result = endCursor?.hashCode() ?: 0
        result = 31 * result + hasNextPage.hashCode()
        result = 31 * result + hasPreviousPage.hashCode()
        return result
    }

    override fun toString(): String = StringBuilder(72)
        .append(labelEndCursor).append(endCursor)
        .append(labelHasNext).append(hasNextPage)
        .append(labelHasPrevious).append(hasPreviousPage)
        .append(')')
        .toString()

    companion object {
        private lateinit var labelEndCursor: String

        private lateinit var labelHasNext: String

        private lateinit var labelHasPrevious: String

        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            labelEndCursor = decodeString("")
            labelHasNext = decodeString("")
            labelHasPrevious = decodeString("")
        }

        // Fills the three labels before any toString call reads them.
        init {
            initStrings(false)
        }
    }
}
