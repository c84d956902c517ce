package com.netflix.mediaclient.service.user

import app.lifecycle.StatusCodes
import app.logging.cache.LogAgent
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import credentials.CredentialAgent
import credentials.CredentialAgentImpl

/**
 * Selects one of the account's profiles: the profile must be known and the device must hold its
 * credentials. A PIN-locked profile stays locked: its PIN is checked by the server, which this build
 * can't reach, so it is refused. The selected profile becomes the session's active and stored one;
 * the listeners and the callback are told on the main thread.
 */
open class ProfileSelectionWorkflow(
    val userAgent: UserAgentImpl,
    val credentialAgent: CredentialAgent,
    val logAgent: LogAgent,
) {

    open fun start(profileGuid: String?, pin: String?, callback: UserAgentCallback?) {
        val session = userAgent.session
        val profile = session.profiles?.firstOrNull { it.profileGuid != null && it.profileGuid == profileGuid }
        val refusal = if (profile == null) StatusCodes.PROFILE_NOT_FOUND else check(profile, pin)
        if (refusal != null) {
            Log.info(logTag, refusedMessage, profileGuid, refusal)
            finish(refusal, profileGuid, null, callback)
            return
        }
        session.setActiveUser(profile!!, profileGuid!!)
        Log.debug(logTag, selectedMessage, profileGuid)
        finish(StatusCodes.OK, profileGuid, profile!!.profileName, callback)
    }

    /** Why the profile can't be selected; null when it can. */
    private fun check(profile: UserProfile, pin: String?): Status? = when {
        !(credentialAgent as CredentialAgentImpl).hasCredentials(profile.profileGuid) -> StatusCodes.PROFILE_KEY_MISSING
        profile.isProfilePinLocked -> StatusCodes.PIN_MISMATCH
        else -> null
    }

    private fun finish(status: Status, profileGuid: String?, name: String?, callback: UserAgentCallback?) {
        userAgent.mainHandler.post {
            for (listener in userAgent.listeners) {
                listener.onProfileChange(status.isSuccess)
            }
            callback?.onProfileChangeComplete(status, profileGuid, name, null)
        }
    }

    private companion object {
        val logTag = StringDecoder.decode("")
        val refusedMessage = StringDecoder.decode("")
        val selectedMessage = StringDecoder.decode("")
    }
}
