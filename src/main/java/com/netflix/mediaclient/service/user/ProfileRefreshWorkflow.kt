package com.netflix.mediaclient.service.user

import app.lifecycle.StatusCodes
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.PrefUtils

/**
 * Refreshes the session's profiles from the list stored with the account, keeps the current profile
 * when it is still in it (and drops it when not), and answers the callback on the main thread.
 */
class ProfileRefreshWorkflow(private val userAgent: UserAgentImpl) {

    fun start(callback: GameUserManager.GameUserManagerCallback?, notifyListeners: Boolean) {
        val session = userAgent.session
        val stored = ProfileUtils.parseProfiles(PrefUtils.getString(session.context, profilesPrefKey, null))
        val status = if (stored == null) {
            Log.warn(logTag, noProfilesMessage)
            StatusCodes.MISSING_PROFILE
        } else {
            session.profiles = stored
            val current = session.currentProfile?.profileGuid
            if (current != null) {
                session.selectProfile(current, ProfileSelectionMode.PIN_CHECK)
            }
            StatusCodes.OK
        }
        if (notifyListeners && status.isSuccess) {
            userAgent.notifyRefreshed()
        }
        userAgent.mainHandler.post { callback?.onRefreshProfilesComplete(status) }
    }

    private companion object {
        val logTag = StringDecoder.decode("")
        val noProfilesMessage = StringDecoder.decode("")
        val profilesPrefKey = StringDecoder.decode("")
    }
}
