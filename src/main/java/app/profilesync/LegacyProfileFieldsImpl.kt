/*
 * Supplies a legacy gamer access token and gamer profile id, each gated on the first flag of the
 * settings reached through the device-info agent. Both getters return a NetflixResult: error code
 * -9 when that flag is not true, -1 when the stored value is null, otherwise the value as data.
 * The token getter logs a start and an end event sharing a random request id, with the elapsed
 * time and any error. The profile-id getter logs an error event for each failure or an access
 * event on success, and every event carries the current gameplay session id.
 */
package app.profilesync

import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.event.discrete.game.mobile.GamerProfileIdAccess
import com.netflix.cl.model.event.discrete.game.mobile.LegacyNetflixAccessTokenGet
import com.netflix.cl.model.event.discrete.game.mobile.LegacyNetflixAccessTokenGetEnd
import com.netflix.cl.model.game.ErrorType
import com.netflix.games.NetflixResult
import com.netflix.games.player.profiles.LegacyProfileFields
import com.netflix.mediaclient.StatusCode

import app.agent.DeviceInfoAgent
import app.agent.ProfileAgentClass
import app.agent.SettingsStore
import app.autohandle.LanguageEventReporter
import session.ProfileProvider
import session.SessionIdProvider

import java.util.UUID

class LegacyProfileFieldsImpl(
    gamerProfileId: String?,
    gamerAccessToken: String?,
    lifecycleEventSink: LanguageEventReporter,
    profileProvider: SessionIdProvider,
    deviceInfoAgent: ProfileAgentClass,
) : LegacyProfileFields {

    /**
     * Messages for the four failure results, each computed once through StringDecoder when the
     * companion is first used rather than on every call.
     */
    companion object {
        private val accessTokenUnavailableMessage = StringDecoder.decode("")
        private val accessTokenNullMessage = StringDecoder.decode("")
        private val profileIdUnavailableMessage = StringDecoder.decode("")
        private val profileIdNullMessage = StringDecoder.decode("")
    }

    val profileId: String? = gamerProfileId

    val accessToken: String? = gamerAccessToken

    val eventSink: LanguageEventReporter = lifecycleEventSink

    val profileProvider: SessionIdProvider = profileProvider

    val stateHolder: ProfileAgentClass = deviceInfoAgent

    override fun getGamerAccessToken(): NetflixResult<String> {
        // A fresh UUID per call ties the start event to its end event, and startTime is taken
        // before the settings read so the logged duration covers the gate and the lookup.
        val requestId = UUID.randomUUID().toString()
        val startTime = System.currentTimeMillis()
        Logger.INSTANCE.logEvent(
            LegacyNetflixAccessTokenGet(requestId, profileProvider.getGamePlaySessionId())
        )
        // The casts require stateHolder to be a DeviceInfoAgent whose settingsStore value is a
        // SettingsStore, otherwise a ClassCastException is thrown; comparing with != true treats a
        // null flag the same as false, so only an explicit true lets the token through.
        val result: NetflixResult<String> =
            if (((stateHolder as DeviceInfoAgent).settingsStore.value as SettingsStore).getSettings()
                    .firstFlag != true
            ) {
                NetflixResult.withError(-9, accessTokenUnavailableMessage)
            } else {
                // Only a non-null token is returned as data; a null token becomes error -1 with
                // its own message.
                accessToken?.let { NetflixResult.withData(it) }
                    ?: NetflixResult.withError(-1, accessTokenNullMessage)
            }
        // The session id is read again here instead of reusing the start event's value, so each
        // event reports the id current at its own moment.
        val sessionId = profileProvider.getGamePlaySessionId()
        val duration = System.currentTimeMillis() - startTime
        // On success error is null, so the end event carries a null message and code; on failure
        // the code goes out as its decimal text, for example -9 becomes "-9".
        val error = result.error
        Logger.INSTANCE.logEvent(
            LegacyNetflixAccessTokenGetEnd(
                error?.message,
                true,
                1L,
                error?.code?.toString(),
                duration,
                requestId,
                sessionId
            )
        )
        return result
    }

    /**
     * Checks run in a fixed order, settings gate first and null id second, and exactly one event
     * is logged per call to match whichever outcome is returned.
     */
    override fun getGamerProfileId(): NetflixResult<String> {
        if (((stateHolder as DeviceInfoAgent).settingsStore.value as SettingsStore).getSettings()
                .firstFlag != true
        ) {
            Logger.INSTANCE.logEvent(
                ErrorOccurred(
                    null,
                    ErrorType.identity,
                    ErrorDetails(
                        StatusCode.IDENTITY_ERROR_203.toString(),
                        StatusCode.IDENTITY_ERROR_203.value.toString(),
                        false,
                        null,
                        null
                    ),
                    profileProvider.getGamePlaySessionId()
                )
            )
            return NetflixResult.withError(-9, profileIdUnavailableMessage)
        }
        // Copying to a local lets the null check smart-cast id to String for the success path.
        val id = profileId
        if (id == null) {
            Logger.INSTANCE.logEvent(
                ErrorOccurred(
                    null,
                    ErrorType.identity,
                    ErrorDetails(
                        StatusCode.PROFILE_ID_MISSING.toString(),
                        StatusCode.PROFILE_ID_MISSING.value.toString(),
                        false,
                        null,
                        null
                    ),
                    profileProvider.getGamePlaySessionId()
                )
            )
            return NetflixResult.withError(-1, profileIdNullMessage)
        }
        Logger.INSTANCE.logEvent(
            GamerProfileIdAccess(
                null,
                profileProvider.getGamePlaySessionId()
            )
        )
        return NetflixResult.withData(id)
    }
}
