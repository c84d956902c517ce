package com.netflix.games.leaderboards.internal

import com.netflix.games.player.profiles.Profile

/** An entry of a leaderboard as the service gives it. */
interface LeaderboardEntry {
    val position: Int
    val rank: Int
    val score: Long
    val player: Profile
}
