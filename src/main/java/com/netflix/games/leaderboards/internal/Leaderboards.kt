/*
 * Declares the leaderboard requests: the current player's entry, the entries around that player,
 * the top entries, more entries from a cursor, and the tournament info. Each one reports through a
 * single-method callback that takes one result pairing a nullable payload with a
 * LeaderboardStatus, and because the callbacks are fun interfaces, Kotlin callers can pass a
 * lambda.
 */
package com.netflix.games.leaderboards.internal

import com.netflix.games.progression.leaderboards.FetchDirection
import com.netflix.games.progression.leaderboards.LeaderboardOption

/**
 * The leaderboard service: each request answers its callback with a status and, when it is
 * [LeaderboardStatus.OK], the data.
 */
interface Leaderboards {
    /**
     * A non-OK status's value is the game's error code, and ERROR_INTERNAL and ERROR_UNKNOWN share
     * one code, so the code alone can't tell them apart.
     */
    data class LeaderboardEntriesResult(
        val page: LeaderboardPage?,
        val status: LeaderboardStatus,
    )

    data class LeaderboardEntryResult(
        val entry: LeaderboardEntry?,
        val status: LeaderboardStatus,
    )

    data class LeaderboardInfoResult(
        val data: LeaderboardInfo?,
        val status: LeaderboardStatus,
    )

    fun interface LeaderboardEntriesCallback {
        fun onResult(result: LeaderboardEntriesResult)
    }

    fun interface LeaderboardEntryCallback {
        fun onResult(result: LeaderboardEntryResult)
    }

    fun interface LeaderboardInfoCallback {
        fun onResult(result: LeaderboardInfoResult)
    }

    fun getCurrentPlayerEntry(leaderboardKey: String, origin: LeaderboardOption, callback: LeaderboardEntryCallback)

    fun getEntriesAroundCurrentPlayer(
        leaderboardKey: String,
        count: Int,
        origin: LeaderboardOption,
        callback: LeaderboardEntriesCallback,
    )

    fun getLeaderboardInfo(leaderboardKey: String, origin: LeaderboardOption, callback: LeaderboardInfoCallback)

    fun getMoreEntries(
        leaderboardKey: String,
        cursor: String,
        count: Int,
        direction: FetchDirection,
        origin: LeaderboardOption,
        callback: LeaderboardEntriesCallback,
    )

    fun getTopEntries(leaderboardKey: String, count: Int, origin: LeaderboardOption, callback: LeaderboardEntriesCallback)
}
