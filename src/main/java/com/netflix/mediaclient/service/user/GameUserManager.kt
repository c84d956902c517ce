package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.android.app.Status

/**
 * The user agent as the SDK's screens use it: profiles, profile selection, refresh and logout,
 * answered through a [GameUserManagerCallback].
 */
interface GameUserManager : UserAgent {

    fun logout(callback: GameUserManagerCallback) {
        logoutUser(callback)
    }

    fun refreshProfiles(callback: GameUserManagerCallback)

    /**
     * Answers of the user agent's requests; each does nothing unless overridden.
     */
    abstract class GameUserManagerCallback : UserAgentCallback {

        override fun onLoginComplete(status: Status, userId: String?, name: String?) {}

        override fun onLogoutComplete(status: Status, message: String?) {}

        override fun onProfileChangeComplete(status: Status, userId: String?, name: String?, localizedMessage: String?) {}

        open fun onRefreshProfilesComplete(status: Status) {}
    }
}
