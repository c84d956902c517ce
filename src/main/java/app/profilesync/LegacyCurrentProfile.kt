/*
 * Wraps a profile's name, guid and legacy id as a CurrentProfile and answers both legacy getters
 * by forwarding to the held legacy-fields object, returning its results unchanged.
 */
package app.profilesync

import com.netflix.games.NetflixResult
import com.netflix.games.player.profiles.CurrentProfile
import com.netflix.games.player.profiles.LegacyProfileFields

class LegacyCurrentProfile(
    name: String,
    guid: String?,
    legacyId: String?,
    legacyFields: LegacyProfileFieldsImpl
) : CurrentProfile(name, guid, legacyId) {

    val legacyFields: LegacyProfileFields = legacyFields

    override fun getLegacyGamerAccessToken(): NetflixResult<String> {
        return legacyFields.getGamerAccessToken()
    }

    override fun getLegacyGamerProfileId(): NetflixResult<String> {
        return legacyFields.getGamerProfileId()
    }
}
