package com.netflix.mediaclient.service.user

import account.AccountData
import com.netflix.mediaclient.android.app.Status

/**
 * Refreshes the account's profiles (through the profile refresh) and answers the account data, or
 * none when the refresh failed.
 */
class RefreshAccountWorkflow(private val userAgent: UserAgentImpl) {

    fun start(callback: RefreshAccountCallback) {
        ProfileRefreshWorkflow(userAgent).start(object : GameUserManager.GameUserManagerCallback() {
            override fun onRefreshProfilesComplete(status: Status) {
                val profiles = userAgent.session.profiles
                val data = if (status.isSuccess && profiles != null) AccountData(profiles.toList()) else null
                callback.onAccountDataRefreshDone(data, status)
            }
        }, true)
    }

    /** Answer of an account refresh. */
    interface RefreshAccountCallback {
        fun onAccountDataRefreshDone(data: AccountData?, status: Status)
    }
}
