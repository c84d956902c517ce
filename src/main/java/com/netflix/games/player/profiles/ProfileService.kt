package com.netflix.games.player.profiles

import com.netflix.games.NetflixResult

/**
 * Fetches players' profiles and sets the current profile's preferred language.
 */
interface ProfileService {
    suspend fun fetchProfiles(playerIds: Set<PlayerId>): NetflixResult<Map<PlayerId, ProfileResult>>

    /** Resets the preferred language to the game's default and gives that language. */
    suspend fun resetPreferredLanguage(): NetflixResult<String>

    /** Sets the preferred language and gives the language now in force. */
    suspend fun setPreferredLanguage(qlLanguageCode: String): NetflixResult<String>
}
