/*
 * Runs the SDK sign-in screen by reacting to events from SdkAuthViewModel, which the activity
 * starts observing in onCreate. handleViewModelEvent either finishes, routes errors, or passes a
 * destination to navigateTo. navigateTo first goes through runWithServiceAgentCheck and then lets
 * handleAuthFlow open the welcome or login dialog, the privacy page or the profiles gate. The
 * profileGateShowing flag is set when the profiles gate is launched, cleared in onActivityResult
 * and kept in the saved instance state. The companion starters can put a profile gate reason in
 * the intent, which onCreate and onNewIntent read back.
 */
package com.netflix.mediaclient.ui.auth

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.model.AppModule
import com.netflix.cl.model.AppView
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixActivityResult
import com.netflix.mediaclient.ui.NetflixActivitySessionKeyGenerator
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.auth.login.LoginDialogFragment
import com.netflix.mediaclient.ui.auth.welcome.WelcomeDialogFragment
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity
import com.netflix.mediaclient.ui.web_view.ExternalLinkActivity
import com.netflix.mediaclient.util.IntentUtils
import com.netflix.mediaclient.util.SessionManager
import com.netflix.nfgsdk.R
import kotlinx.coroutines.launch
import logging.logView
import logging.logViewV2
import platform.currentPlatformClientContext
import app.lifecycle.StatusCodes

/**
 * Hosts the SDK sign-in flow: welcome, login, profiles gate and privacy policy.
 */
class SdkAuthActivity : SdkBaseActivity() {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel2: SdkAuthViewModel

    /**
     * Stops a second profiles gate from being launched. It is true from showProfilesGate until the
     * matching onActivityResult.
     */
    private var profileGateShowing = false
    private val netflixActivityName = NetflixActivityStateManager.NetflixActivityName.SdkAuthActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restored before the intent extra is read, so a recreated activity whose gate is still
        // open does not launch another one.
        profileGateShowing = savedInstanceState?.getBoolean(SdkAuthViewModel.vvq("")) ?: false
        log(SdkAuthViewModel.vvq("") + profileGateShowing)
        val intentProchild = intent
        // The companion starter writes reason.name, so valueOf maps it back to the same constant;
        // any other string would throw IllegalArgumentException.
        val profileGateReasonFromActivity = intentProchild.getStringExtra(SdkAuthViewModel.vvq(""))

        if (profileGateReasonFromActivity != null) {
            showProfilesGate(ProfileGateReason.valueOf(profileGateReasonFromActivity))
        }

        // ViewModelProvider keeps the same view model for this activity across configuration
        // changes, yet checkAuthStatus still runs on every onCreate.
        viewModel2 = ViewModelProvider(this, SdkAuthViewModelFactory(this)).get(SdkAuthViewModel::class.java)
        viewModel2.checkAuthStatus()
        // The observer is tied to this activity's lifecycle, so events only reach
        // handleViewModelEvent while it is at least started.
        viewModel2.getNavigateTo().observe(this, { handleViewModelEvent(it) })
        // Touches outside the window do not close the flow.
        setFinishOnTouchOutside(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the restore at the top of onCreate.
        outState.putBoolean(SdkAuthViewModel.vvq(""), profileGateShowing)
    }

    /**
     * Handles a new intent for an existing instance the same way onCreate does. A repeated reason
     * is ignored by showProfilesGate while a gate is already showing.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val profileGateReasonFromActivity = intent.getStringExtra(SdkAuthViewModel.vvq(""))

        if (profileGateReasonFromActivity != null) {
            showProfilesGate(ProfileGateReason.valueOf(profileGateReasonFromActivity))
        }
    }

    override fun onResume() {
        log(SdkAuthViewModel.vvq(""))
        super.onResume()
    }

    override fun onPause() {
        log(SdkAuthViewModel.vvq(""))
        super.onPause()
    }

    override fun onDestroy() {
        log(SdkAuthViewModel.vvq(""))
        super.onDestroy()
    }

    override fun getUiScreen(): AppView = AppView.nmLanding
    override fun finish() {
        log(SdkAuthViewModel.vvq(""))
        super.finish()
    }

    /**
     * Only a LOGIN error stays in the flow. Other error destinations end the activity, and so does
     * FinishWithSuccess.
     */
    private fun handleViewModelEvent(event: SdkAuthViewModel.Event) {
        log(SdkAuthViewModel.vvq("") + event)
        when (event) {
            SdkAuthViewModel.Event.FinishWithSuccess -> {
                log(SdkAuthViewModel.vvq(""))
                finish()
            }
            is SdkAuthViewModel.Event.NavigateTo -> {
                navigateTo(event.destination)
            }
            is SdkAuthViewModel.Event.ShowError -> {
                log(SdkAuthViewModel.vvq("") + event.destination + SdkAuthViewModel.vvq("") + event.status)
                when (event.destination) {
                    SdkAuthViewModel.AuthFlow.LOGIN -> {
                        // An update-required status hands control to the platform update flow
                        // instead of reopening login. The coroutine runs in lifecycleScope, and if
                        // either the client context or uiFlows is null the call chain does
                        // nothing.
                        if (event.status == StatusCodes.APP_UPDATE_REQUIRED) {
                            Log.e(SdkAuthViewModel.vvq(""), SdkAuthViewModel.vvq(""))
                            lifecycleScope.launch {
                                currentPlatformClientContext()?.uiFlows()?.completeOnAppUpdateRequiredFlow()
                            }
                        } else {
                            // The login dialog is shown or reset first, then handleErrors reports
                            // the status.
                            showLoginDialog()
                            handleErrors(event.status)
                        }
                    }
                    else -> finish()
                }
            }
        }
    }

    fun navigateTo(authFlow: SdkAuthViewModel.AuthFlow) {
        log(SdkAuthViewModel.vvq("") + authFlow)
        runWithServiceAgentCheck {
            handleAuthFlow(authFlow, this)
        }
    }

    /**
     * Runs next at once unless the session manager is required, not yet acknowledged, and lacks
     * permission, storage or network. For example, with isRequired true, acknowledged false and
     * hasNetwork false, a dialog appears. Pressing OK sets acknowledged, so later calls skip the
     * dialog.
     */
    fun runWithServiceAgentCheck(next: () -> Unit) {
        val sessionManager = SessionManager.getInstance(this)
        if (sessionManager.isRequired && !sessionManager.acknowledged) {
            val noPermission = !(sessionManager.hasPermission && sessionManager.hasStorage && sessionManager.hasNetwork)

            if (sessionManager.isRequired && noPermission) {
                var serviceAgentMessage = ""

                val reasonsForDisablingService = mutableListOf<String>()
                reasonsForDisablingService.add(SdkAuthViewModel.vvq(""))

                serviceAgentMessage = serviceAgentMessage + reasonsForDisablingService.joinToString(separator = "\n")

                displayServiceAgentDialog(
                        SdkAuthViewModel.vvq(""),
                        serviceAgentMessage,
                        getString(R.string.label_ok),
                        { runAfterAcknowledged(sessionManager, next) },
                        false
                )
            } else {
                next.invoke()
            }
        } else {
            next.invoke()
        }
    }

    /**
     * Setting the flag before running next keeps any check that next triggers from showing the
     * dialog again.
     */
    private fun runAfterAcknowledged(sessionManager: SessionManager, next: () -> Unit) {
        sessionManager.acknowledged = true
        next.invoke()
    }

    /**
     * PROFILES_GATE always uses the profile-reselection reason. AuthFlow values with no branch are
     * only logged.
     */
    private fun handleAuthFlow(authFlow: SdkAuthViewModel.AuthFlow, activity: SdkAuthActivity) {
        when (authFlow) {
            SdkAuthViewModel.AuthFlow.PROFILES_GATE -> activity.showProfilesGate(ProfileGateReason.checkAccessProfileReselectionRequired)
            SdkAuthViewModel.AuthFlow.PRIVACY -> {
                log(SdkAuthViewModel.vvq(""))
                // Each privacy page launch gets a freshly generated session key.
                ExternalLinkActivity.startActivity(activity, SdkAuthViewModel.vvq(""), null, AppView.privacyPolicy,
                        NetflixActivitySessionKeyGenerator.generate(SdkAuthViewModel.vvq("")))
            }
            SdkAuthViewModel.AuthFlow.WELCOME -> activity.checkDeviceRequirements()
            SdkAuthViewModel.AuthFlow.LOGIN -> activity.showLoginDialog()
            else -> {
                Log.e(SdkAuthViewModel.vvq(""), SdkAuthViewModel.vvq("") + authFlow.name + SdkAuthViewModel.vvq(""))
            }
        }
    }

    /**
     * The welcome dialog is reached either way. When the build id or timestamp check fails, a
     * requirements dialog comes first, and its callback opens the welcome dialog.
     */
    fun checkDeviceRequirements() {
        val buildId = IntentUtils.buildId
        if (SdkAuthViewModel.vvq("") != buildId && IntentUtils.buildTimestamp >= 1572864000L) {
            showWelcomeDialog()
        } else {
            displayServiceAgentDialog(
                    getString(R.string.ngp_device_requirements_not_met_title),
                    getString(R.string.npg_device_requirements_not_met_message),
                    getString(R.string.label_ok),
                    { showWelcomeDialogOnDismiss(this) },
                    true
            )
        }
    }

    fun showWelcomeDialog() {
        // The tag lookup keeps repeated calls from stacking welcome dialogs.
        if (supportFragmentManager.findFragmentByTag(WelcomeDialogFragment.TAG) == null) {
            val welcomeDialogFragment = WelcomeDialogFragment()
            welcomeDialogFragment.isCancelable = false
            welcomeDialogFragment.show(supportFragmentManager, WelcomeDialogFragment.TAG)
            welcomeDialogFragment.dialog?.setOnDismissListener { onWelcomeDialogDismissed(this) }
        }
    }

    private fun showWelcomeDialogOnDismiss(activity: SdkAuthActivity) {
        activity.showWelcomeDialog()
    }

    fun showLoginDialog() {
        // The welcome dialog is closed so that only the login dialog stays on screen.
        val existingWelcomeDialog = supportFragmentManager.findFragmentByTag(WelcomeDialogFragment.TAG)
        (existingWelcomeDialog as? WelcomeDialogFragment)?.dismiss()
        val loginDialog = supportFragmentManager.findFragmentByTag(LoginDialogFragment.TAG)
        // A new dialog is created and its view is logged only when none is attached. An existing
        // one is reset instead.
        if (loginDialog == null) {
            val loginDialog = LoginDialogFragment()
            loginDialog.isCancelable = false
            AppModule.getInstance()?.controller?.logView(this, AppView.login)
            loginDialog.show(supportFragmentManager, LoginDialogFragment.TAG)
            loginDialog.dialog?.setOnDismissListener { onLoginDialogDismissed(this, it) }
        } else {
            (loginDialog as? LoginDialogFragment)?.reset()
        }
    }

    /**
     * Returns without doing anything while a gate is already open, so concurrent requests from
     * onCreate, onNewIntent and handleAuthFlow launch at most one.
     */
    fun showProfilesGate(reason: ProfileGateReason) {
        if (profileGateShowing) {
            log(SdkAuthViewModel.vvq(""))
            return
        }

        log(SdkAuthViewModel.vvq(""))

        profileGateShowing = true
        ProfilesGateActivity.startProfilesGatesActivityForResult(this,
                reason,
                NetflixActivitySessionKeyGenerator.generate(SdkAuthViewModel.vvq("")))
    }

    override fun getNetflixActivityName() = netflixActivityName

    override fun getNetflixActivityResult(): NetflixActivityResult = NetflixActivityResult.EndUiFlow

    /**
     * Any result for the gate's request code clears the flag so the gate can be shown again. Only
     * RESULT_OK ends the flow; other result codes leave this activity open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // result of the profiles gate started by showProfilesGate
        if (requestCode == ProfilesGateActivity.REQUEST_CODE) {
            profileGateShowing = false

            if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
    }

    companion object {
        const val TAG = ""
        const val SAVED_STATE_PROFILE_GATE_SHOWING = ""
        private val reasonExtraKey: String = SdkAuthViewModel.vvq("")
        private val logTag: String = SdkAuthViewModel.vvq("")

        /**
         * Every message goes out at error level under a single tag.
         */
        private fun log(message: String) {
            Log.e(logTag, message)
        }

        /**
         * NEW_TASK is needed because the context may not be an activity. CLEAR_TOP clears any
         * activities above an existing instance in its task.
         */
        fun startSdkAuthActivity(context: Context, netflixActivitySessionKey: String) {
            val intent = Intent(context, SdkAuthActivity::class.java)
            NetflixActivity.addNetflixActivitySessionKey(intent, netflixActivitySessionKey)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }

        /**
         * Adds the gate reason by enum name under reasonExtraKey, which onCreate and onNewIntent
         * read.
         */
        fun startSdkAuthActivityForProfileGate(context: Context, reason: ProfileGateReason, netflixActivitySessionKey: String) {
            val intent = Intent(context, SdkAuthActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            NetflixActivity.addNetflixActivitySessionKey(intent, netflixActivitySessionKey)
            intent.putExtra(reasonExtraKey, reason.name)
            context.startActivity(intent)
        }

        /**
         * Logs the landing view again once the welcome dialog closes. If there is no AppModule
         * instance or controller, the call is skipped.
         */
        private fun onWelcomeDialogDismissed(activity: SdkAuthActivity) {
            AppModule.getInstance()?.controller?.logViewV2(activity, AppView.nmLanding)
        }

        /**
         * Logs the login view again once the login dialog closes.
         */
        private fun onLoginDialogDismissed(activity: SdkAuthActivity, dialog: DialogInterface) {
            AppModule.getInstance()?.controller?.logViewV2(activity, AppView.login)
        }
    }
}
