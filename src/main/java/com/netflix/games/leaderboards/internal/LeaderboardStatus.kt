package com.netflix.games.leaderboards.internal

import com.netflix.games.errors.ErrorCodes

/**
 * The outcome of a leaderboard request; [value] is the error code the game is given.
 */
enum class LeaderboardStatus(val value: Int) {
    OK(0),
    ERROR_VALIDATION(ErrorCodes.Leaderboards.LEADERBOARD_NAME_INVALID),
    ERROR_PLATFORM_NOT_INITIALIZED(ErrorCodes.Common.PLATFORM_NOT_INITIALIZED),
    ERROR_USER_PROFILE_NOT_SELECTED(ErrorCodes.Common.PLAYER_NOT_SELECTED),
    ERROR_UNKNOWN_LEADERBOARD(ErrorCodes.Leaderboards.LEADERBOARD_NOT_FOUND),
    ERROR_INTERNAL(ErrorCodes.Common.INTERNAL),
    ERROR_UNKNOWN(ErrorCodes.Common.INTERNAL),
}
