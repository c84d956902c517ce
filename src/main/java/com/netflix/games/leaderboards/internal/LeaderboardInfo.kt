package com.netflix.games.leaderboards.internal

/** A leaderboard's current tournament as the service gives it. */
interface LeaderboardInfo {
    val leaderboardName: String?
    val count: Int
    val nextStartDate: String?
    val startDate: String?
}
