/*
 * Wraps SdkAuthViewModel as a (Status?, List<UserProfile>) -> Unit function so it can serve as the
 * callback for a profile-list fetch. Each call hands the status and list straight to
 * handleResponse. The companion's strings are loaded once when the class loads and are not read
 * here.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

internal class FetchProfilesListCallback(private val receiver: SdkAuthViewModel) :
    (Status?, List<UserProfile>) -> Unit {

    companion object {
        private lateinit var functionName: String
        private lateinit var signature: String
        private lateinit var listMessage: String

        // Loads the string constants; a true flag loads them once more first.
        fun initStrings(access: Boolean) {
            if (access) {
                initStrings(false)
            }
            functionName = SdkAuthViewModel.decodeString("")
            listMessage = SdkAuthViewModel.decodeString("")
            signature = SdkAuthViewModel.decodeString("")
        }

        init {
            initStrings(false)
        }
    }

    override fun invoke(status: Status?, profiles: List<UserProfile>) {
        receiver.handleResponse(status, profiles)
    }
}
