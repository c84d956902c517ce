package com.netflix.games.progression.leaderboards

import com.netflix.games.Callback

/**
 * The game's leaderboards: their info, the top entries, the entries around the current player and
 * further pages from a cursor.
 */
interface LeaderboardsApi {
    fun getCurrentPlayerEntry(leaderboardName: String, callback: Callback<LeaderboardEntry>)

    fun getEntriesAroundCurrentPlayer(leaderboardName: String, maxEntries: Int, callback: Callback<LeaderboardPage>)

    fun getLeaderboardInfo(leaderboardName: String, callback: Callback<LeaderboardInfo>)

    fun getMoreEntries(
        leaderboardName: String,
        cursor: String,
        maxEntries: Int,
        direction: FetchDirection,
        callback: Callback<LeaderboardPage>,
    )

    fun getTopEntries(leaderboardName: String, maxEntries: Int, callback: Callback<LeaderboardPage>)
}
