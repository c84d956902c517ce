package com.netflix.nfgsdk.internal.leaderboard

/**
 * A failed request for the leaderboard [leaderboardKey], reported with its [cause].
 */
class LeaderboardException(val leaderboardKey: String, cause: Throwable) : Exception(leaderboardKey, cause)
