/*
 * Reacts to the results of user agent operations started by the headless auth receiver. A finished
 * login leads to a profile selection through the same UserAgentImpl, while logout, profile change
 * and profile refresh results are only logged. The companion sets its log strings once, in its
 * init block.
 */
package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * Callback for the headless auth broadcasts. It logs each result and, after a login, selects the
 * first profile that is not a kids profile.
 */
class AuthBroadcastCallback
constructor(private val userAgent: UserAgentImpl) : UserAgentCallback {

    override fun onLoginComplete(
        status: Status,
        userId: String?,
        name: String?
    ) {
        Log.debug(logTag, loginCompleteMessage)
        // None if the account has only kids profiles
        val profile: UserProfile? = userAgent.allProfiles?.firstOrNull { p -> !p.isKidsProfile }
        // This runs whatever the status is. If allProfiles is null or holds only kids profiles,
        // the guid passed here is null.
        userAgent.selectProfile(profile?.profileGuid, null, null)
    }

    override fun onLogoutComplete(status: Status, message: String?) {
        Log.debug(logTag, logoutCompleteMessage)
    }

    override fun onProfileChangeComplete(
        status: Status,
        userId: String?,
        name: String?,
        localizedMessage: String?
    ) {
        Log.debug(logTag, profileChangeMessage)
    }

    fun onRefreshProfilesComplete(status: Status) {
        Log.debug(logTag, refreshProfilesMessage)
    }

    companion object {
        private lateinit var logTag: String
        private lateinit var profileChangeMessage: String
        private lateinit var loginCompleteMessage: String
        private lateinit var nullStatusMessage: String
        private lateinit var noKidsProfileMessage: String
        private lateinit var logoutCompleteMessage: String
        private lateinit var refreshProfilesMessage: String

        /**
         * With override true it first calls itself with false, so every field is assigned twice.
         * Either way, all seven strings are set.
         */
        private fun initStrings(override: Boolean) {
            if (override) initStrings(false)
            logTag = StringDecoder.decode("")
            profileChangeMessage = StringDecoder.decode("")
            loginCompleteMessage = StringDecoder.decode("")
            nullStatusMessage = StringDecoder.decode("")
            noKidsProfileMessage = StringDecoder.decode("")
            logoutCompleteMessage = StringDecoder.decode("")
            refreshProfilesMessage = StringDecoder.decode("")
        }

        init {
            initStrings(false)
        }
    }
}
