/*
 * Wraps SdkAuthViewModel as a (Status?) -> Unit function for login results. Each call passes the
 * status, which may be null, to handleLoginResponse unchanged.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status

internal class LoginCallback(private val receiver: SdkAuthViewModel) : (Status?) -> Unit {

    companion object {
        private lateinit var signature: String
        private lateinit var functionName: String

        // Loads the string constants; a true flag loads them once more first.
        fun initStrings(access: Boolean) {
            if (access) {
                initStrings(false)
            }
            // A true flag to initStrings only repeats these same assignments, so the fields end
            // with the same values either way.
            signature = SdkAuthViewModel.decodeString("")
            functionName = SdkAuthViewModel.decodeString("")
        }

        init {
            initStrings(false)
        }
    }

    override fun invoke(status: Status?) {
        receiver.handleLoginResponse(status)
    }
}
