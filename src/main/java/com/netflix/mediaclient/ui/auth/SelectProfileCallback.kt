/*
 * Wraps SdkAuthViewModel as a (Status?, UserProfile?) -> Unit function for profile selection. Each
 * call passes the status and the profile, which may be null, to handleProfileSelectionResponse
 * unchanged, leaving any null handling to the view model.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

internal class SelectProfileCallback(private val receiver: SdkAuthViewModel) :
    (Status?, UserProfile?) -> Unit {

    companion object {
        private lateinit var functionName: String
        private lateinit var signature: String

        // Loads the string constants; a true flag loads them once more first.
        fun initStrings(access: Boolean) {
            if (access) {
                initStrings(false)
            }
            signature = SdkAuthViewModel.decodeString("")
            functionName = SdkAuthViewModel.decodeString("")
        }

        /**
         * Runs when the class loads, so signature and functionName are filled before the first
         * instance is created.
         */
        init {
            initStrings(false)
        }
    }

    override fun invoke(status: Status?, profile: UserProfile?) {
        receiver.handleProfileSelectionResponse(status, profile)
    }
}
