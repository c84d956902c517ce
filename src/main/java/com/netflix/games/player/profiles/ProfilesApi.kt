package com.netflix.games.player.profiles

import com.netflix.games.Callback
import com.netflix.games.NetflixResult

/**
 * The current player's profile, other players' profiles and the preferred language.
 */
interface ProfilesApi {
    fun getCurrentProfile(): NetflixResult<CurrentProfile>

    fun getProfiles(playerIds: Set<PlayerId>, callback: Callback<Map<PlayerId, ProfileResult>>)

    fun setPreferredLanguage(languageCode: String, callback: Callback<String>)

    fun resetPreferredLanguage(callback: Callback<String>)
}
