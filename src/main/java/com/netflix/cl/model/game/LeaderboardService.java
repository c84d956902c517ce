package com.netflix.cl.model.game;

/**
 * The leaderboard operation an event belongs to.
 */
public enum LeaderboardService {
    fetchInfo,
    fetchTop,
    fetchMore,
    fetchUser,
    fetchAroundUser
}
