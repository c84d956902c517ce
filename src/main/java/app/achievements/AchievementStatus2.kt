/*
 * Outcomes of achievement requests, each with the error code the game is given for it. Several
 * causes share one code, for example all the internal problems map to ErrorCodes.Common.INTERNAL,
 * so the enum keeps the cause while the game sees only the code.
 */
package app.achievements

import com.netflix.games.errors.ErrorCodes

/**
 * How an achievements request ended, with the error code the game is given for it (0 on success).
 */
enum class AchievementStatus2(@JvmField val code: Int) {
    SUCCESS(0),
    NOT_FOUND(ErrorCodes.Achievements.ACHIEVEMENT_NOT_FOUND),
    INVALID(ErrorCodes.Achievements.ACHIEVEMENT_ARCHIVED),
    NO_PROFILE(ErrorCodes.Common.PLAYER_NOT_SELECTED),
    PROFILE_CHANGED(ErrorCodes.Common.INTERRUPTED_BY_PLAYER_SWITCH),
    UNAVAILABLE(ErrorCodes.Common.SERVICE_UNAVAILABLE),
    MISSING_GAME_ID(ErrorCodes.Common.INTERNAL),
    NO_SOURCE_ID(ErrorCodes.Common.INTERNAL),
    REQUEST_FAILED(ErrorCodes.Common.INTERNAL),
    NETWORK_ERROR(ErrorCodes.Common.NETWORK),
    INTERNAL_ERROR(ErrorCodes.Common.INTERNAL),
    NO_RESPONSE(ErrorCodes.Common.INTERNAL),
    /**
     * A GraphQL error reaches the game with the same code as NOT_FOUND.
     */
    GRAPHQL_ERROR(ErrorCodes.Achievements.ACHIEVEMENT_NOT_FOUND),
    FAILURE_RESULT(ErrorCodes.Common.INTERNAL),
    EMPTY_RESULT(ErrorCodes.Common.INTERNAL),
}
