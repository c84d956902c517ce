package com.netflix.games.player.profiles

import com.netflix.games.NetflixResult
import com.netflix.games.errors.ErrorCodes

/**
 * The profile of the player who has access to the game.
 */
open class CurrentProfile(
    val playerId: String,
    val handle: String?,
    val preferredLanguage: String?,
) {
    /** The legacy gamer access token; a profile without legacy fields has none. */
    open fun getLegacyGamerAccessToken(): NetflixResult<String> =
        NetflixResult.withError(ErrorCodes.Common.NOT_SUPPORTED)

    /** The legacy gamer profile id; a profile without legacy fields has none. */
    open fun getLegacyGamerProfileId(): NetflixResult<String> =
        NetflixResult.withError(ErrorCodes.Common.NOT_SUPPORTED)
}
