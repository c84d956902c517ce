package com.netflix.games.player.profiles

import com.netflix.games.NetflixResult

/**
 * The legacy identity fields of the current profile.
 */
interface LegacyProfileFields {
    fun getGamerAccessToken(): NetflixResult<String>

    fun getGamerProfileId(): NetflixResult<String>
}
