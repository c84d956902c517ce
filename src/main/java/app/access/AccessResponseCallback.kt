/*
 * Turns the reply to an access status request into an AccessResult and resumes the waiting
 * coroutine with it. A success-path reply maps straight to GRANTED or UNAVAILABLE. An error reply
 * first settles on a status code from the response's status, details and info, then lets the
 * profile state override the outcome. A Continuation may be resumed only once, so only one of
 * onStatus or onErrorResponse is expected to fire per instance.
 */
package app.access

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.ProfileStateHolder
import com.netflix.mediaclient.service.user.UserAgentImpl
import com.netflix.mediaclient.util.StatusUtils
import app.agent.PlaybackMode
import app.agent.PlaybackSwitchMapping
import app.errors.ErrorResponse
import app.lifecycle.MessageStatus
import app.status.StatusListener
import app.status.StatusMapper
import app.access.StringDecoder.decode
import app.agent.DeviceInfoAgent
import e0.AccessResult
import e0.AccessStatus
import game.session.AccessCheckJob
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AccessResponseCallback(
    private val host: AccessCheckJob,
    private val userAgent: String,
    private val continuation: Continuation<AccessResult>,
) : StatusListener {

    override fun onStatus(status: Status) {
        // Only whether the code counts as successful decides the outcome. Any failing code becomes
        // UNAVAILABLE, never BLOCKED or PROFILE_GATE.
        val accessStatus = if (StatusUtils.isSuccessful(status.getStatusCode())) {
            AccessStatus.GRANTED
        } else {
            AccessStatus.UNAVAILABLE
        }
        Log.log(logTag, "$statusPrefix${status.getStatusCode()}$statusSeparator$accessStatus")
        continuation.resume(
            AccessResult(
                accessStatus = accessStatus,
                status = status,
                userAgent = userAgent,
            ),
        )
    }

    override fun onErrorResponse(response: ErrorResponse?) {
        // The code is refined in three passes, each later one overriding the earlier. The first is
        // the response's own status code, or GENERIC_ERROR if absent. The second is the
        // StatusMapper result for details, and the third is a code chosen from the info key. E.g.
        // a response with details and an info key equal to blockedStatusKey ends as
        // ACCESS_BLOCKED, whatever the details map to.
        val statusCode = if (response != null) {
            response.status?.getStatusCode() ?: StatusCode.GENERIC_ERROR
        } else {
            StatusCode.GENERIC_ERROR
        }.let { fallback ->
            if (response != null) {
                val details = response.details
                if (details != null) {
                    return@let StatusMapper.map(
                        details.errorType(),
                        details.errorCode(),
                    ).statusCode
                }
            }
            fallback
        }.let { fallback ->
            if (response != null) {
                val info = response.info
                if (info != null) {
                    // An info key matching none of the three known keys still yields ACCESS_ERROR,
                    // so any present info replaces the earlier code.
                    val status = when (info.key()) {
                        failedStatusKey -> MessageStatus(StatusCode.ACCESS_FAILED)
                        blockedStatusKey -> MessageStatus(StatusCode.ACCESS_BLOCKED)
                        pendingStatusKey -> MessageStatus(StatusCode.ACCESS_PENDING)
                        else -> MessageStatus(StatusCode.ACCESS_ERROR)
                    }
                    val message = info.message()
                    if (message != null) {
                        status.message = message
                        status.success = true
                    }
                    return@let status.statusCode
                }
            }
            fallback
        }
        // ACCESS_PENDING gives PROFILE_GATE and ACCESS_BLOCKED gives BLOCKED. GENERIC_ERROR and
        // every other code give UNAVAILABLE.
        val accessStatus = when (statusCode) {
            StatusCode.ACCESS_FAILED, StatusCode.ACCESS_ERROR -> AccessStatus.UNAVAILABLE
            StatusCode.ACCESS_PENDING -> AccessStatus.PROFILE_GATE
            StatusCode.ACCESS_BLOCKED -> AccessStatus.BLOCKED
            else -> AccessStatus.UNAVAILABLE
        }
        // The cast throws ClassCastException if host.userAgent is another type. A profile that
        // isn't ready overrides every code with PROFILE_GATE and carries the current profile GUID.
        val userAgentImpl = host.userAgent as UserAgentImpl
        val result = if (!userAgentImpl.isProfileReadyToUse()) {
            AccessResult(
                accessStatus = AccessStatus.PROFILE_GATE,
                status = MessageStatus(statusCode),
                userAgent = userAgent,
                profileId = userAgentImpl.getCurrentProfileGuid(),
            )
        } else {
            val profileState = host.profileStore as ProfileStateHolder
            // pending is tested first, so the playback mode is read only for a settled profile.
            // E.g. pending false with mode SECONDARY gives SECONDARY_MODE even for an
            // ACCESS_BLOCKED code. Only the last branch omits profileId.
            if (!profileState.pending && playbackModeOf(profileState) == PlaybackMode.SECONDARY) {
                AccessResult(
                    accessStatus = AccessStatus.SECONDARY_MODE,
                    status = MessageStatus(statusCode),
                    userAgent = userAgent,
                    profileId = userAgentImpl.getCurrentProfileGuid(),
                )
            } else if (!profileState.pending && playbackModeOf(profileState) == PlaybackMode.PRIMARY) {
                AccessResult(
                    accessStatus = AccessStatus.PRIMARY_MODE,
                    status = MessageStatus(statusCode),
                    userAgent = userAgent,
                    profileId = userAgentImpl.getCurrentProfileGuid(),
                )
            } else {
                AccessResult(
                    accessStatus = accessStatus,
                    status = MessageStatus(statusCode),
                    userAgent = userAgent,
                )
            }
        }
        Log.log(logTag, "$resultPrefix$result")
        continuation.resume(result)
    }

    /**
     * Reads deviceState from the settings behind the profile store and maps it to a PlaybackMode.
     * Either cast throws if a store is another type.
     */
    private fun playbackModeOf(profileState: ProfileStateHolder): PlaybackMode {
        val deviceState = (profileState.profileStore as DeviceInfoAgent).settingsStore.value.getSettings().deviceState
        return PlaybackSwitchMapping.toPlaybackMode(deviceState)
    }

    /**
     * Keys compared with info.key(), plus the pieces of the log lines.
     */
    private companion object {
        val failedStatusKey = decode("")
        val blockedStatusKey = decode("")
        val pendingStatusKey = decode("")
        val logTag = decode("")
        val resultPrefix = decode("")
        val statusPrefix = decode("")
        val statusSeparator = decode("")
    }
}
