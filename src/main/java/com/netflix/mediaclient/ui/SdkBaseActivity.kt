/*
 * Base activity that handles network watching, store hand-offs, access re-checks and login error
 * dialogs for its subclasses. onCreate registers a NetworkListener, which posts
 * networkChangeRunnable, and onNetworkChange is called only once the device is found offline. A
 * boolean flag, kept across recreation through the saved state or read from the launching intent,
 * makes onStart run doCheckAuth. launchStoreForPackage sets that flag when asked to resume, so
 * returning from the store re-checks access, and a BLOCKED result finishes the activity.
 * handleErrors maps a Status to a title, message and buttons, shows a dialog and logs a sign-in
 * failure event.
 */
package com.netflix.mediaclient.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.SignedInFailedWithErrors
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.games.NetflixGames
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.ui.auth.login.LoginDialogFragment
import com.netflix.mediaclient.util.DeviceUtils
import com.netflix.mediaclient.util.IntentUtils
import com.netflix.mediaclient.util.MainHandler
import com.netflix.mediaclient.util.ContextUtil
import com.netflix.mediaclient.util.StatusUtils
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.R
import app.access.AccessApiImpl
import e0.AccessController
import e0.AccessStatus
import app.lifecycle.StatusCodes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses override onNetworkChange to react when connectivity drops.
 */
abstract class SdkBaseActivity : NetflixActivity() {
    /**
     * Shared with NetworkListener, which cancels and reposts this same instance; a new Runnable
     * per event could not be removed, and the debounce would stop working.
     */
    internal val networkChangeRunnable = Runnable { checkNetworkChange(this) }

    /**
     * Obtained through ViewModelProvider, so its viewModelScope runs the coroutine started by
     * doCheckAuth.
     */
    private lateinit var viewModel: VisibilityCounterViewModel
    private lateinit var networkCallback: NetworkListener

    /**
     * When true, every onStart calls doCheckAuth. It is set by launchStoreForPackage with
     * resumeFlow and cleared only when access comes back BLOCKED.
     */
    var isExpectingCheckAuthOnStart: Boolean = false
        private set

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[VisibilityCounterViewModel::class.java]
        networkCallback = NetworkListener(this)
        // Only networks that have internet capability over Wi-Fi or cellular trigger the callback.
        val builder = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        (getSystemService(ConnectivityManager::class.java) as ConnectivityManager).registerNetworkCallback(
            builder, networkCallback
        )
        // A saved state wins over the intent, so a recreated activity keeps the value it had
        // rather than the one it was first launched with; with neither present the flag is false.
        isExpectingCheckAuthOnStart = if (savedInstanceState != null
            && savedInstanceState.getBoolean(NetflixFragment.decodeString(""), false)
        ) {
            true
        } else {
            val extras: Bundle? = intent.extras
            extras != null && extras.getBoolean(NetflixFragment.decodeString(""), false)
        }
    }

    /**
     * Must pair with the registration in onCreate, or the system keeps calling a listener that
     * points at a destroyed activity.
     */
    public override fun onDestroy() {
        (getSystemService(ConnectivityManager::class.java) as ConnectivityManager).unregisterNetworkCallback(networkCallback)
        super.onDestroy()
    }

    /**
     * Empty by default; it runs only after the debounce and only when ContextUtil.isConnected
     * reports no connection.
     */
    open fun onNetworkChange() {
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes under the same key that onCreate reads first, so the flag survives recreation.
        outState.putBoolean(NetflixFragment.decodeString(""), isExpectingCheckAuthOnStart)
    }

    /**
     * Runs on every start, including the return from the store after launchStoreForPackage set the
     * flag.
     */
    public override fun onStart() {
        super.onStart()
        if (isExpectingCheckAuthOnStart) {
            doCheckAuth()
        }
    }

    /**
     * The access check runs on the IO dispatcher; only a BLOCKED result has any effect, and any
     * other status leaves the flag set, so the check repeats on the next start.
     */
    fun doCheckAuth() {
        val accessApiImpl = NetflixGames.getInstance().accessApi as AccessApiImpl
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val accessController = accessApiImpl.controller as AccessController
            val checkAccess = accessController.checkAccess(NetflixFragment.decodeString(""))
            if (checkAccess.accessStatus == AccessStatus.BLOCKED) {
                // The flag is cleared and finish is called on the main thread, which the UI work
                // needs.
                withContext(Dispatchers.Main) {
                    isExpectingCheckAuthOnStart = false
                    finish()
                }
            }
        }
    }

    /**
     * Opens the store page for this app's own package and asks for the access re-check on return.
     */
    fun goPlayStoreAndCheckAuth(reason: String) {
        launchStoreForPackage(
            packageName,
            reason,
            true,
        )
    }

    /**
     * When the package looked up here is not installed, its store page opens instead and the
     * method returns; otherwise the intent built below is started.
     */
    fun openFindMoreNetflixGames(reason: String) {
        try {
            getPackageManager().getPackageInfo(NetflixFragment.decodeString(""), 0)
        } catch (e: PackageManager.NameNotFoundException) {
            launchStoreForPackage(
                NetflixFragment.decodeString(""),
                reason, false,
            )
            return
        }
        val intent: Intent = Intent(NetflixFragment.decodeString(""))
        intent.setData(Uri.parse(NetflixFragment.decodeString("")))
        startActivity(intent)
    }

    /**
     * Up to three candidates are tried in order: an alternate store (only when
     * DeviceUtils.useAlternateStore is true), then an intent with an action, then a data-only
     * intent. The first one that resolves is started; if none does, the app is closed through
     * killApp.
     */
    fun launchStoreForPackage(packageName: String?, referrerId: String?, resumeFlow: Boolean) {
        // Try each store intent in turn; null when none of them resolves.
        var playStoreIntent: Intent? = null
        if (DeviceUtils.useAlternateStore()) {
            Log.i(NetflixFragment.decodeString(""), NetflixFragment.decodeString(""))
            val alternateStoreIntent = Intent()
            alternateStoreIntent.setData(Uri.parse(NetflixFragment.decodeString("") + packageName))
            if (IntentUtils.resolveIntent(this, alternateStoreIntent) != null) {
                Log.i(NetflixFragment.decodeString(""), NetflixFragment.decodeString(""))
                playStoreIntent = alternateStoreIntent
            }
        }
        if (playStoreIntent == null) {
            playStoreIntent = Intent(NetflixFragment.decodeString(""))
            playStoreIntent.setData(Uri.parse(NetflixFragment.decodeString("") + packageName))
            if (IntentUtils.resolveIntent(this, playStoreIntent) != null) {
                Log.i(NetflixFragment.decodeString(""), NetflixFragment.decodeString(""))
            } else {
                Log.i(NetflixFragment.decodeString(""), NetflixFragment.decodeString(""))
                playStoreIntent = Intent()
                playStoreIntent.setData(Uri.parse(NetflixFragment.decodeString("") + packageName))
                // A null here means no candidate resolved, which leads to the killApp path below.
                if (IntentUtils.resolveIntent(this, playStoreIntent) == null) {
                    playStoreIntent = null
                } else {
                    Log.i(NetflixFragment.decodeString(""), NetflixFragment.decodeString(""))
                }
            }
        }
        if (playStoreIntent != null) {
            playStoreIntent.addFlags(268435456)
            // The finally block also runs on the successful return, so resumeFlow sets the flag
            // whether the start succeeded or threw ActivityNotFoundException.
            try {
                startActivity(playStoreIntent)
                return
            } catch (e: ActivityNotFoundException) {
                Log.d(NetflixFragment.decodeString(""), NetflixFragment.decodeString(""))
            } finally {
                if (resumeFlow) {
                    isExpectingCheckAuthOnStart = true
                }
            }
            return
        }
        Log.d(NetflixFragment.decodeString(""), NetflixFragment.decodeString(""))
        // referrerId must be non-null on this path, because the !! throws otherwise; it is passed
        // on only as the reason that killApp logs.
        killApp(referrerId!!)
    }

    /**
     * A null status is treated as StatusCodes.UNKNOWN. Network errors are checked first and take
     * precedence over every case in the when. USER_CANCELED and ALREADY_HANDLED return without a
     * dialog or a log event.
     */
    fun handleErrors(status: Status?) {
        var errorMessage: String
        var title: String
        var btnCta: String? = null
        var status = status
        if (status == null) {
            status = StatusCodes.UNKNOWN
        }
        var ctaAction: Runnable? = null
        var secondaryBtnCta: String? = null
        val close = getString(R.string.label_ok)
        // Every message is its text, then this separator, then the formatted error code, e.g.
        // message text, separator, then the code from statusCode.
        val message = StringUtils.separator
        val statusCode = status.getStatusCode().toString()
        if (!StatusUtils.isNetworkError(status.getStatusCode())) {
            when (status) {
                StatusCodes.INCORRECT_PASSWORD -> {
                    title = getString(R.string.error_incorrect_password_title)
                    errorMessage = (getString(R.string.error_incorrect_password_message)
                            + message + getString(R.string.error_code, *arrayOf<Any>(statusCode)))
                    btnCta = getString(R.string.error_cta_reset_password)
                    ctaAction = Runnable {
                        SdkBaseActivity.openLoginHelp(
                            this@SdkBaseActivity
                        )
                    }
                    secondaryBtnCta = getString(R.string.error_cta_retry)
                }
                StatusCodes.LOGIN_THROTTLED -> {
                    title = getString(R.string.error_login_throttling_title)
                    errorMessage = ((getString(R.string.error_login_throttling_message)
                            + message) + getString(R.string.error_code, *arrayOf<Any>(statusCode)))
                }
                StatusCodes.NOT_ELIGIBLE -> {
                    title = getString(R.string.error_not_eligible_games_title)
                    errorMessage = ((getString(R.string.error_not_eligible_games_message)
                            + message) + getString(R.string.error_code, *arrayOf<Any>(statusCode)))
                }
                StatusCodes.USER_CANCELED -> return
                StatusCodes.ALREADY_HANDLED -> return
                StatusCodes.GAME_UPDATE_REQUIRED -> {
                    title = getString(R.string.error_game_update_title)
                    errorMessage = (getString(R.string.error_game_update_message)
                            + message) + getString(R.string.error_code, *arrayOf<Any>(statusCode))
                    btnCta = getString(R.string.error_game_update_cta)
                    ctaAction = Runnable {
                        SdkBaseActivity.runGoPlayStoreAndCheckAuth(
                            this@SdkBaseActivity
                        )
                    }
                }
                StatusCodes.PASSWORD_REQUIRED -> {
                    title = getString(R.string.label_password_required)
                    errorMessage = ((getString(R.string.description_password_required)
                            + message) + getString(R.string.error_code, *arrayOf<Any>(statusCode)))
                    btnCta = getString(R.string.error_cta_create_password)
                    ctaAction = Runnable {
                        SdkBaseActivity.openLoginHelpAgain(
                            this@SdkBaseActivity
                        )
                    }
                    secondaryBtnCta = getString(R.string.error_cta_try_again)
                }
                else -> {
                    title = getString(R.string.error_login_failure_unknown_title)
                    errorMessage = ((getString(R.string.error_login_failure_unknown_message)
                            + message) + getString(R.string.error_code, *arrayOf<Any>(statusCode)))
                }
            }
        } else {
            title = getString(R.string.error_no_network_title)
            errorMessage = ((getString(R.string.error_no_network_message)
                    + message) + getString(R.string.error_code, *arrayOf<Any>(statusCode)))
        }
        // The button text falls back to the OK label when the case set no CTA, and a null
        // ctaAction goes with that fallback.
        displayServiceAgentDialog(
            title,
            if (status.shouldShowMessage()) {
                // A server message is shown only when shouldShowMessage is true and the message is
                // non-blank; it gets the same separator and error code, and otherwise the locally
                // built text is used.
                if (status.message != null && !status.message!!.isBlank()) (status.message + message) + getString(R.string.error_code, *arrayOf<Any>(statusCode)) else errorMessage
            } else {
                errorMessage
            },
            btnCta ?: close,
            ctaAction,
            secondaryBtnCta,
            null,
            false
        )
        // Every dialog shown here is logged as a password sign-in failure with the status code's
        // numeric value and name.
        Logger.INSTANCE.logEvent(
            SignedInFailedWithErrors(
                ErrorDetails(
                    status.getStatusCode().value.toString(),
                    status.getStatusCode().name,
                    true,
                    null,
                    null
                ), AuthType.password
            )
        )
    }

    /**
     * The activity finishes first, and the process is closed 200 ms later, which gives the finish
     * time to start.
     */
    fun killApp(reason: String) {
        Log.d(NetflixFragment.decodeString(""), NetflixFragment.decodeString("") + reason)
        finish()
        MainHandler.handler.postDelayed(Runnable {
            killProcess(this)
        }, 200L)
    }

    companion object {
        const val PARAM_DO_CHECK_AUTH_ON_START = ""
        const val TAG = ""

        /**
         * The intent starts only if some activity resolves it, so a device without a handler does
         * nothing instead of throwing.
         */
        private fun openLoginHelp(activity: SdkBaseActivity) {
            val loginHelpIntent = Intent(NetflixFragment.decodeString(""), LoginDialogFragment.loginHelpUrl)
            if (loginHelpIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(loginHelpIntent)
            }
        }

        /**
         * Used by the game-update CTA, so the store opens for this package with the access
         * re-check on return.
         */
        private fun runGoPlayStoreAndCheckAuth(activity: SdkBaseActivity) {
            activity.goPlayStoreAndCheckAuth(NetflixFragment.decodeString(""))
        }

        /**
         * Used by the PASSWORD_REQUIRED CTA; it takes the same resolve-then-start steps as
         * openLoginHelp.
         */
        private fun openLoginHelpAgain(activity: SdkBaseActivity) {
            val loginHelpIntent = Intent(NetflixFragment.decodeString(""), LoginDialogFragment.loginHelpUrl)
            if (loginHelpIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(loginHelpIntent)
            }
        }

        private fun killProcess(activity: SdkBaseActivity) {
            Log.d(NetflixFragment.decodeString(""), NetflixFragment.decodeString(""))
            IntentUtils.closeApp(activity.getApplication())
        }

        /**
         * Runs when the debounced runnable fires; it reacts only to having no connection, and a
         * regained network produces no call.
         */
        private fun checkNetworkChange(activity: SdkBaseActivity) {
            if (!ContextUtil.isConnected(activity)) {
                activity.onNetworkChange()
            }
        }
    }
}
