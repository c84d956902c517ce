/*
 * Runs one reCAPTCHA request from the device check to the callback. execute checks the package
 * version and Play services, then fetches the login configuration through UserAgent.
 * handleLoginConfig arms a timeout and initializes the client with the site key, and onHandleReady
 * then executes an action on the returned handle. Every outcome passes through handleSuccess or
 * handleFailure, which cancel the timeout, take pendingCallback, null it and post delivery to
 * MainHandler, so only the first outcome reaches the caller. The handle is kept so onDestroy can
 * close it.
 */
package com.netflix.mediaclient.ui.auth

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.recaptcha.Recaptcha
import com.google.android.gms.recaptcha.RecaptchaAction
import com.google.android.gms.recaptcha.RecaptchaHandle
import com.google.android.gms.recaptcha.RecaptchaResultData
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.MainHandler
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery
import app.lifecycle.CodeOnlyStatus
import app.lifecycle.StatusCodes
import kotlin.jvm.internal.Ref
import unnamed.StringTable

/**
 * Because pendingCallback is cleared on the first outcome, an instance delivers at most one
 * response.
 */
class RecaptchaRequestHandler(val activity: ComponentActivity, var caller: RecaptchaManager.RecaptchaResponseCallback) : LifecycleObserver {
    /**
     * Set only after client init succeeds; onDestroy closes it.
     */
    private var handle: RecaptchaHandle? = null
    private var timeoutRunnable: TimeoutRunnable? = null
    /**
     * The first handleSuccess or handleFailure nulls this, so any later outcome posts a delivery
     * that does nothing.
     */
    private var pendingCallback: RecaptchaManager.RecaptchaResponseCallback? = caller

    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * Reports RECAPTCHA_TIMEOUT, with the configured delay as the response time, unless a listener
     * reported first and removed this runnable.
     */
    inner class TimeoutRunnable(val timeout: Int) : Runnable {
        override fun run() {
            handleFailure(CodeOnlyStatus(StatusCode.RECAPTCHA_TIMEOUT), timeout)
        }
    }

    fun handleSuccess(startTime: Long, result: RecaptchaResultData) {
        timeoutRunnable?.let {
            MainHandler.handler.removeCallbacks(it)
        }
        // startTime is taken in handleLoginConfig just before the timeout is armed, so this span
        // covers both client init and execute.
        val responseTime = (System.currentTimeMillis() - startTime).toInt()
        val r = RecaptchaManager.RecaptchaResponse(result.tokenResult, null, responseTime, StatusCodes.OK)
        Log.d(TAG, "${SdkAuthViewModel.decode("")}$pendingCallback $r")

        // Handle delivery to the caller. Copy pendingCallback to a local and set it to null, so it is only
        // called once.
        val caller = Ref.ObjectRef<RecaptchaManager.RecaptchaResponseCallback?>()
        caller.element = pendingCallback
        pendingCallback = null
        MainHandler.handler.post { deliverResponseAsync(caller, r) }
    }

    fun handleFailure(status: Status, responseTime: Int) {
        timeoutRunnable?.let {
            MainHandler.handler.removeCallbacks(it)
        }
        val r = RecaptchaManager.RecaptchaResponse(null, status.getStatusCode().value.toString(), responseTime, status)
        Log.d(TAG, "${SdkAuthViewModel.decode("")}$pendingCallback $r")
        // Every failure, timeouts included, is also logged as an identity error event carrying the
        // code's value and name.
        Logger.logEvent(
            ErrorOccurred(null, ErrorType.identity,
                ErrorDetails(status.getStatusCode().value.toString(), status.getStatusCode().name, null, null, null),
                NetflixPlatformProvider.gamePlaySessionId
            )
        )

        val caller = Ref.ObjectRef<RecaptchaManager.RecaptchaResponseCallback?>()
        caller.element = pendingCallback
        pendingCallback = null
        // This is the same single-delivery hand-off as in handleSuccess: a listener that reports
        // after the timeout finds pendingCallback already null.
        MainHandler.handler.post { deliverResponse(caller, r) }
    }

    fun handleLoginConfig(result: NgpLoginConfigurationQuery.Data) {
        // Checked again because the configuration arrives asynchronously, after the check in
        // execute.
        if (activity.isFinishing || activity.isDestroyed) {
            handleFailure(CodeOnlyStatus(StatusCode.RECAPTCHA_ACTIVITY_FINISHING), -1)
            return
        }

        // The login configuration's reCAPTCHA part: its site key and timeout (ms), the only (String, Int) object in it
        val config = result.ngpLoginConfiguration?.first
        val siteKey = config?.id

        val startTime = System.currentTimeMillis()
        // Clamps the timeout to 1000–3000 ms: 500 becomes 1000, 5000 becomes 3000, 2000 stays
        // 2000, and a missing value gives 3000.
        val delay = config?.number?.let {
            when {
                it < 1000 -> return@let 1000
                it > 3000 -> return@let 3000
                else -> return@let it
            }
        } ?: 3000

        // This check comes before the timeout is armed, so on this path there is no runnable to
        // cancel.
        if (siteKey == null) {
            handleFailure(CodeOnlyStatus(StatusCode.RECAPTCHA_NO_SITE_KEY), -1)
            return
        }

        // Specify a timeout runnable to make sure the caller receives a callback under any circumstances
        timeoutRunnable = TimeoutRunnable(delay)
        MainHandler.handler.postDelayed(timeoutRunnable!!, delay.toLong())

        Log.d(TAG, "${SdkAuthViewModel.decode("")}$siteKey")
        // An init failure is reported with -1; only success and execute failure measure elapsed
        // time from startTime.
        Recaptcha.getClient(activity).init(siteKey)
            .addOnSuccessListener { results ->
                onHandleReady(startTime, results)
            }
            .addOnFailureListener { onInitFailure() }
    }

    private fun onHandleReady(startTime: Long, result: RecaptchaHandle) {
        // Stored before execute runs, so onDestroy can close it even if execute never completes.
        handle = result
        Log.d(TAG, SdkAuthViewModel.decode(""))

        // Use the handle to invoke the execute method
        Recaptcha.getClient(activity).execute(result, RecaptchaAction(SdkAuthViewModel.decode("")))
            .addOnSuccessListener {
                Log.d(TAG, SdkAuthViewModel.decode(StringTable.lookup(17125)))
                handleSuccess(startTime, it)
            }
            .addOnFailureListener { onExecuteFailure(startTime) }
    }

    private fun onExecuteFailure(startTime: Long) {
        handleFailure(CodeOnlyStatus(StatusCode.RECAPTCHA_EXECUTE_FAILED), (System.currentTimeMillis() - startTime).toInt())
    }

    private fun onInitFailure() {
        handleFailure(CodeOnlyStatus(StatusCode.RECAPTCHA_INIT_FAILED), -1)
    }

    fun execute() {
        // Only a negative value stops the request here; any other code lets it continue.
        val recaptchaFailureStatusCode = canDoRecaptcha(activity)
        Log.d(TAG, "${SdkAuthViewModel.decode("")}$recaptchaFailureStatusCode")
        if (recaptchaFailureStatusCode.value < 0) {
            handleFailure(CodeOnlyStatus(recaptchaFailureStatusCode), -1)
            return
        }

        // A null at any link of the platform, agent manager and agent chain yields null.
        val ua = NetflixPlatformProvider.getNetflixPlatform()?.agentManager?.getAgent(UserAgent::class.java) as UserAgent?
        if (ua == null) {
            handleFailure(CodeOnlyStatus(StatusCode.USER_AGENT_UNAVAILABLE), -1)
            return
        }

        // Success continues in handleLoginConfig, while failure passes the received status through
        // unchanged, with -1 as the response time.
        ua.getNgpLoginConfiguration(object : UserAgent.NgpLoginConfigCallback {
            override fun onLoginConfigSuccess(response: NgpLoginConfigurationQuery.Data) {
                handleLoginConfig(response)
            }

            override fun onLoginConfigFail(res: com.netflix.mediaclient.android.app.Status) {
                handleFailure(res, -1)
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.d(TAG, "${SdkAuthViewModel.decode("")}$handle")
        // handle stays null when init never succeeded, leaving nothing to close.
        if (handle != null) {
            Recaptcha.getClient(activity).close(handle!!)
        }
    }

    /**
     * initStrings runs from the companion's init, so the text fields are set before canDoRecaptcha
     * or TAG users read them.
     */
    companion object {
        private lateinit var versionLogPrefix: String
        private lateinit var activityNullCheckMessage: String
        private lateinit var versionLogSuffix: String
        private lateinit var packageName: String

        init {
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(init: Boolean) {
            if (init) {
                RecaptchaRequestHandler.initStrings(false)
            }
            versionLogPrefix = SdkAuthViewModel.decode("")
            activityNullCheckMessage = SdkAuthViewModel.decode("")
            versionLogSuffix = SdkAuthViewModel.decode("")
            packageName = SdkAuthViewModel.decode("")
        }

        @JvmField
        val TAG = SdkAuthViewModel.decode("")

        // Minimum package version required for Recaptcha v3.
        const val MIN_RECAPTCHA_V3_VERSION = 20200525

        /**
         * Returns the status code telling whether recaptcha can be done on this device.
         */
        fun canDoRecaptcha(activity: Activity): StatusCode {
            val prefix = versionLogPrefix

            // Checked first, so a finishing or destroyed activity reports that code even when the
            // package would also be missing.
            if (activity.isFinishing || activity.isDestroyed) {
                return StatusCode.RECAPTCHA_ACTIVITY_FINISHING // Finishing activity
            }

            try {
                // Both a null package manager and a NameNotFoundException end in
                // RECAPTCHA_PACKAGE_NOT_FOUND; flag 0 asks for no extra package details.
                val info = activity.packageManager?.getPackageInfo(packageName, 0)
                if (info == null) {
                    return StatusCode.RECAPTCHA_PACKAGE_NOT_FOUND
                } else {
                    Log.d(TAG, "$prefix${PackageInfoCompat.getLongVersionCode(info)}$versionLogSuffix")

                    // Compares the long version code: 20200524 is too old, and 20200525 passes.
                    if (PackageInfoCompat.getLongVersionCode(info) < MIN_RECAPTCHA_V3_VERSION) {
                        return StatusCode.RECAPTCHA_VERSION_TOO_OLD
                    }
                }
            } catch (x: PackageManager.NameNotFoundException) {
                return StatusCode.RECAPTCHA_PACKAGE_NOT_FOUND
            }

            val apiAvailability = GoogleApiAvailability.getInstance()
            // Only SERVICE_VERSION_UPDATE_REQUIRED gets its own code; every other non-success
            // result maps to RECAPTCHA_PLAY_SERVICES_UNAVAILABLE.
            return when (apiAvailability.isGooglePlayServicesAvailable(activity)) {
                ConnectionResult.SUCCESS -> {
                    StatusCode.RECAPTCHA_AVAILABLE
                }
                ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> {
                    StatusCode.RECAPTCHA_PLAY_SERVICES_UPDATE_REQUIRED
                }
                else -> {
                    StatusCode.RECAPTCHA_PLAY_SERVICES_UNAVAILABLE
                }
            }
        }

        // Delivers the response to the copied callback, if any.
        private fun deliverResponseAsync(caller: Ref.ObjectRef<RecaptchaManager.RecaptchaResponseCallback?>, r: RecaptchaManager.RecaptchaResponse) {
            caller.element?.apply {
                onRecaptchaResponse(r)
            }
        }

        /**
         * Works like deliverResponseAsync but serves failures; a null element, left by an earlier
         * outcome, makes the posted call do nothing.
         */
        private fun deliverResponse(caller: Ref.ObjectRef<RecaptchaManager.RecaptchaResponseCallback?>, r: RecaptchaManager.RecaptchaResponse) {
            caller.element?.apply {
                onRecaptchaResponse(r)
            }
        }
    }
}
