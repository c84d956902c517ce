/*
 * Exposes reCAPTCHA through an activity-bound manager. canDoRecaptcha relies on the device check
 * in RecaptchaRequestHandler. getRecaptcha starts a new handler for each request, and that handler
 * later reports a RecaptchaResponse to the supplied callback. The response and both companion
 * objects fill their text fields from their companion init, before anything reads them.
 */
package com.netflix.mediaclient.ui.auth

import androidx.activity.ComponentActivity
import com.netflix.mediaclient.android.app.Status

class RecaptchaManager(val activity: ComponentActivity) {
    /**
     * A success carries a token and a null error. A failure carries a null token and, in error,
     * the status code's numeric value as text. responseTime is -1 when no start time was recorded.
     */
    data class RecaptchaResponse(val token: String?, val error: String?, val responseTime: Int, val status: Status) {
        override fun toString() = "$toStringPrefix$token$toStringErrorLabel$error$responseTimeLabel$responseTime$toStringStatusLabel$status)"

        companion object {
            lateinit var responseTimeLabel: String
            lateinit var statusNullCheckMessage: String
            lateinit var toStringPrefix: String
            lateinit var toStringErrorLabel: String
            lateinit var toStringStatusLabel: String

            init {
                initStrings(false)
            }

            @JvmStatic
            fun initStrings(init: Boolean) {
                if (init) {
                    RecaptchaResponse.initStrings(false)
                }
                responseTimeLabel = SdkAuthViewModel.decode("")
                statusNullCheckMessage = SdkAuthViewModel.decode("")
                toStringPrefix = SdkAuthViewModel.decode("")
                toStringErrorLabel = SdkAuthViewModel.decode("")
                toStringStatusLabel = SdkAuthViewModel.decode("")
            }
        }
    }

    interface RecaptchaResponseCallback {
        fun onRecaptchaResponse(result: RecaptchaResponse)
    }

    /**
     * Can the current device/configuration do recaptcha?
     */
    fun canDoRecaptcha() = RecaptchaRequestHandler.canDoRecaptcha(activity).value >= 0

    /**
     * Executes a recaptcha request. [callback] will be called on the main thread.
     */
    fun getRecaptcha(callback: RecaptchaResponseCallback) {
        // Each call builds a new handler, which registers itself on the activity's lifecycle, so
        // repeated calls keep separate timeouts and handles.
        RecaptchaRequestHandler(activity, callback).execute()
    }

    companion object {
        private lateinit var activityNullCheckMessage: String
        private lateinit var callbackNullCheckMessage: String

        init {
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(init: Boolean) {
            if (init) {
                RecaptchaManager.initStrings(false)
            }
            activityNullCheckMessage = SdkAuthViewModel.decode("")
            callbackNullCheckMessage = SdkAuthViewModel.decode("")
        }
    }
}
