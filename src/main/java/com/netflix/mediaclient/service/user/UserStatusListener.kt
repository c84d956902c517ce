package com.netflix.mediaclient.service.user

/**
 * Told of the user's login, profile changes and logout; each call does nothing unless overridden.
 */
interface UserStatusListener {

    fun onLogin() {}

    fun onProfileChange(success: Boolean) {}

    fun onCurrentProfileReadyToUse() {}

    fun onLogout(logoutReason: UserAgent.LogoutReason) {}
}
