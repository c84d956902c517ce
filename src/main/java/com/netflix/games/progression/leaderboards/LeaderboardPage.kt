/*
 * Holds one page of leaderboard entries together with the cursors that bound it. The two computed
 * properties work out whether more pages exist from the cursors each time they are read. Callers
 * can therefore decide whether to fetch further in either direction from the cursor text alone.
 */
package com.netflix.games.progression.leaderboards

data class LeaderboardPage(
    val leaderboardEntries: List<LeaderboardEntry>?,
    val startCursor: String?,
    val endCursor: String?
) {
    companion object {
        private var toStringBeforeStartCursor: String? = null
        private var toStringPrefix: String? = null
        private var toStringBeforeEndCursor: String? = null
        init {
            initStrings(false)
        }
        @JvmStatic
        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            toStringBeforeEndCursor = FetchDirection.decryptString("")
            toStringBeforeStartCursor = FetchDirection.decryptString("")
            toStringPrefix = FetchDirection.decryptString("")
        }
    }

    /**
     * A null, empty or whitespace-only cursor means there is no page in that direction. For
     * example, an endCursor of " " gives hasNextPage false, while "abc" gives true.
     */
    val hasNextPage: Boolean get() = endCursor?.isNotBlank() ?: false
    val hasPreviousPage: Boolean get() = startCursor?.isNotBlank()?:false

    override fun toString(): String {
        // A null leaderboardEntries prints as "null", which is distinct from an empty list, which
        // prints as "[]".
        return toStringPrefix + leaderboardEntries + toStringBeforeStartCursor + startCursor + toStringBeforeEndCursor + endCursor + ""
    }
}
