package app.fetch

import com.netflix.games.NetflixError
import com.netflix.games.NetflixResult
import com.netflix.games.errors.ErrorCodes
import com.netflix.games.player.profiles.PlayerId
import com.netflix.games.player.profiles.Profile
import com.netflix.games.player.profiles.ProfileResult
import com.netflix.mediaclient.service.user.UserAgent

/**
 * The profiles of the given players, as the user agent holds them (the account's profiles, by
 * player id and handle); a player it doesn't hold is [ErrorCodes.Profiles.PROFILE_NOT_FOUND].
 */
class FetchProfilesRequest(val userAgent: UserAgent, val profileIds: List<String>) {
    suspend fun execute(): NetflixResult<Map<PlayerId, ProfileResult>> {
        val known = userAgent.allProfiles.orEmpty().filter { it.ucid != null }.associateBy { it.ucid }
        return NetflixResult.withData(
            profileIds.associate { id ->
                val profile = known[id]
                PlayerId(id) to if (profile != null) {
                    ProfileResult(Profile(id, profile.fullHandle), null)
                } else {
                    ProfileResult(null, NetflixError(ErrorCodes.Profiles.PROFILE_NOT_FOUND, null))
                }
            }
        )
    }
}
