package com.netflix.games.progression.leaderboards

/**
 * Where a leaderboard request comes from.
 */
enum class LeaderboardOption {
    /** A call of the game through [LeaderboardsApi]. */
    GAME,
}
