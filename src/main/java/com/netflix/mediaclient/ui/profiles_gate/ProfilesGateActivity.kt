/*
 * Runs the profile-selection gate as an activity that a caller starts for a result and that
 * reports RESULT_OK whenever it finishes. onCreate gets a ProfilesGateViewModel and a
 * ProfilePinViewModel and observes the navigateTo stream of each. The companion's handleGateEvent
 * and handlePinEvent turn those events into UI actions: finishing, starting IdentityActivity,
 * showing or dismissing the PIN dialog, toggling progress, or showing error dialogs. Fragments are
 * found by tag through supportFragmentManager, so the tags used when adding them must match the
 * lookups. Every resume reloads the profile list, and the identity flow's result comes back
 * through onActivityResult.
 */
package com.netflix.mediaclient.ui.profiles_gate

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.netflix.cl.model.AppView
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.ProfileStateHolder
import com.netflix.mediaclient.service.user.ProfileStore
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixActivityResult
import com.netflix.mediaclient.ui.NetflixActivitySessionKeyGenerator
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.identity.IdentityActivity
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinDialogFragment
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModel
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModelFactory
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.R

import app.agent.DeviceInfoAgent
import app.agent.ProfileAgentClass

import app.errors.ErrorReporterProvider

/**
 * This Activity to serve profiles gate logic.
 */
class ProfilesGateActivity : SdkBaseActivity() {
    /**
     * Used only by the ShowError branch of handleGateEvent, which reports each gate error as an
     * identity error.
     */
    private val errorReporter = ErrorReporterProvider.get()
    /**
     * Assigned in onCreate before any observer is registered, so the companion handlers and dialog
     * callbacks that reach it through the activity parameter always see it set.
     */
    private lateinit var profilesGateViewModel: ProfilesGateViewModel

    companion object {
        const val TAG = ""

        /**
         * These lateinit keys are filled by initStrings from the companion init block, which runs
         * when the companion is first used, so startProfilesGatesActivityForResult never reads
         * reasonExtraKey unset.
         */
        private lateinit var sessionKeyParamName: String
        private lateinit var reasonExtraKey: String
        private lateinit var activityParamName: String
        const val EXTRA_REASON = ""
        /**
         * The caller gets this code back in its own onActivityResult and matches it there.
         */
        const val REQUEST_CODE = 9091

        init {
            initStrings()

        }
        @JvmStatic
        fun initStrings(enableStringInitLogs: Boolean = false) {
            if (enableStringInitLogs) initStrings()
            sessionKeyParamName = ProfilesGateFragment.vwr("")
            reasonExtraKey = ProfilesGateFragment.vwr("")
            activityParamName = ProfilesGateFragment.vwr("")
        }

        /**
         * Builds an explicit intent that carries the caller's session key and starts this activity
         * for a result under REQUEST_CODE.
         */
        fun startProfilesGatesActivityForResult(
            activity: Activity,
            reason: ProfileGateReason? = null,
            netflixActivityId: String,
        ) {
            val intent = Intent(activity, ProfilesGateActivity::class.java)
            NetflixActivity.addNetflixActivitySessionKey(intent, netflixActivityId)
            // The reason extra is added only when a reason is given, so a missing extra means no
            // reason was passed.
            if (reason != null) {
                // The enum is stored by its name string, so a reader must map it back with
                // valueOf.
                intent.putExtra(reasonExtraKey, reason.name)
            }
            activity.startActivityForResult(intent, REQUEST_CODE)
        }

        /**
         * Kept in the companion, so each observer lambda passes the activity in explicitly and
         * every access to its members goes through that parameter.
         */
        private fun handleGateEvent(
            activity: ProfilesGateActivity,
            event: ProfilesGateViewModel.Event,
        ) {
            when (event) {
                // finish is overridden below, so closing here also sets RESULT_OK.
                ProfilesGateViewModel.Event.Close -> activity.finish()
                is ProfilesGateViewModel.Event.NavigateToHandleFlow -> {
                    Log.log(
                        ProfilesGateFragment.vwr(""),
                        ProfilesGateFragment.vwr(""),
                    )
                    // Starts the identity flow as a profile switch with a newly generated session
                    // key; its outcome comes back to onActivityResult under
                    // IdentityActivity.REQUEST_CODE.
                    IdentityActivity.startIdentityCreationActivity(
                        activity,
                        isSwitchProfile = true,
                        nflxView = activity.getUiScreen(),
                        netflixActivitySessionKey = NetflixActivitySessionKeyGenerator.generate(
                            ProfilesGateFragment.vwr("")
                        ),
                    )
                }

                is ProfilesGateViewModel.Event.ShowPinDialog -> {
                    // The dialog is added under a tag that handlePinEvent later uses to find it
                    // again, dismiss it or pass errors to it.
                    val pinDialog = ProfilePinDialogFragment.newInstance(event.profile.profileGuid)
                    pinDialog.show(
                        activity.supportFragmentManager,
                        ProfilesGateFragment.vwr(""),
                    )
                }

                is ProfilesGateViewModel.Event.ShowLoading -> {
                    // The safe cast yields null when no fragment has that tag or it is another
                    // type, and then the progress call is skipped.
                    val fragment = activity.supportFragmentManager.findFragmentByTag(
                        ProfilesGateFragment.vwr("")
                    ) as? ProfilesGateFragment
                    fragment?.showProgress(true)
                }

                is ProfilesGateViewModel.Event.ShowError -> {
                    val fragment = activity.supportFragmentManager.findFragmentByTag(
                        ProfilesGateFragment.vwr("")
                    ) as? ProfilesGateFragment
                    // Progress is turned off before any dialog opens, so the spinner does not stay
                    // visible behind the error.
                    fragment?.showProgress(false)
                    when (event.status.statusCode) {
                        // Maturity-rating errors get two choices: log out, or retry by reloading
                        // the profile list. The message is the body text, two separators, then a
                        // line with the error code.
                        StatusCode.MATURITY_RATING_ERROR -> {
                            activity.displayServiceAgentDialog(
                                dialogTitle = activity.getString(R.string.error_maturity_rating_title),
                                dialogMessage = activity.getString(R.string.error_maturity_rating_message) +
                                        StringUtils.separator +
                                        StringUtils.separator +
                                        activity.getString(
                                            R.string.error_code,
                                            StatusCode.MATURITY_RATING_ERROR.toString()
                                        ),
                                errorButtonOneTitle = activity.getString(R.string.logout_confirmation_dialog_cta),
                                onErrorButtonOneClick = {
                                    activity.profilesGateViewModel.logout()
                                },
                                errorButtonTwoTitle = activity.getString(R.string.error_cta_retry),
                                onErrorButtonTwoClick = {
                                    activity.profilesGateViewModel.refreshProfilesList()
                                },
                                killApp = false,
                            )
                        }

                        // killApp = false keeps the dialog itself from ending the app; the app is
                        // killed only when the user taps OK.
                        StatusCode.MEMBERSHIP_CHANGED -> {
                            activity.displayServiceAgentDialog(
                                dialogTitle = activity.getString(R.string.error_title_login_required),
                                dialogMessage = activity.getString(R.string.nflx_membership_changed_error) +
                                        StringUtils.separator +
                                        activity.getString(
                                            R.string.error_code,
                                            StatusCode.MEMBERSHIP_CHANGED.toString()
                                        ),
                                errorButtonOneTitle = activity.getString(R.string.label_ok),
                                onErrorButtonOneClick = {
                                    activity.killApp(ProfilesGateFragment.vwr(""))
                                },
                                killApp = false,
                            )
                        }

                        else -> {
                            // Any other status shows the event's localized message, or the generic
                            // switch-profile error when that message is null, and reloads the list
                            // on click.
                            activity.displayServiceAgentDialog(
                                dialogMessage = event.localizedMessage
                                    ?: activity.getString(R.string.nflx_switch_profile_error),
                                killApp = false,
                                onDialogClick = {
                                    activity.profilesGateViewModel.refreshProfilesList()
                                },
                            )
                        }
                    }

                    // Runs after the dialog for every status code; a null status message is passed
                    // as an empty string.
                    activity.errorReporter.reportError(
                        ErrorType.identity,
                        event.status.message ?: "",
                        event.status,
                        true,
                    )
                }
            }
        }

        private fun handlePinEvent(
            activity: ProfilesGateActivity,
            event: ProfilePinViewModel.Event,
        ) {
            when (event) {
                // The PIN dialog is dismissed before the activity finishes, which returns
                // RESULT_OK to the caller.
                ProfilePinViewModel.Event.Close -> {
                    val pinDialog =
                        activity.supportFragmentManager.findFragmentByTag(
                            ProfilesGateFragment.vwr("")
                        ) as? ProfilePinDialogFragment
                    pinDialog?.dismiss()
                    activity.finish()
                }

                // The identity flow is started first and the PIN dialog is dismissed afterward, so
                // the gate stays open behind IdentityActivity and waits for its result.
                ProfilePinViewModel.Event.NavigateToHandleCreationFlow -> {
                    IdentityActivity.startIdentityCreationActivity(
                        activity,
                        isSwitchProfile = true,
                        nflxView = activity.getUiScreen(),
                        netflixActivitySessionKey = NetflixActivitySessionKeyGenerator.generate(
                            ProfilesGateFragment.vwr("")
                        ),
                    )
                    val pinDialog =
                        activity.supportFragmentManager.findFragmentByTag(
                            ProfilesGateFragment.vwr("")
                        ) as? ProfilePinDialogFragment
                    pinDialog?.dismiss()
                }

                is ProfilePinViewModel.Event.ShowError -> {
                    // The list is reloaded, and the status goes to the still-open dialog, which
                    // shows the PIN error there instead of closing.
                    activity.profilesGateViewModel.refreshProfilesList()
                    val pinDialog =
                        activity.supportFragmentManager.findFragmentByTag(
                            ProfilesGateFragment.vwr("")
                        ) as? ProfilePinDialogFragment
                    pinDialog?.handlePinError(event.status)
                }

                // Cancelling only clears the gate fragment's progress; the dialog is not looked up
                // or dismissed here.
                ProfilePinViewModel.Event.Cancelled -> {
                    val fragment = activity.supportFragmentManager.findFragmentByTag(
                        ProfilesGateFragment.vwr("")
                    ) as? ProfilesGateFragment
                    fragment?.showProgress(false)
                }

                // While the PIN is being checked, progress is shown inside the dialog, not on the
                // gate fragment.
                ProfilePinViewModel.Event.Loading -> {
                    val pinDialog =
                        activity.supportFragmentManager.findFragmentByTag(
                            ProfilesGateFragment.vwr("")
                        ) as? ProfilePinDialogFragment
                    pinDialog?.showProgress(true)
                }
            }
        }
    }

    /**
     * Every exit through finish, whether from Close events or a successful identity flow, reports
     * RESULT_OK; nothing in this class sets another result.
     */
    override fun finish() {
        setResult(RESULT_OK)
        super.finish()
    }

    private val activityName = NetflixActivityStateManager.NetflixActivityName.ProfilesGateActivity

    override fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName =
        activityName

    override fun getNetflixActivityResult(): NetflixActivityResult = NetflixActivityResult.EndUiFlow
    override fun getUiScreen() = AppView.profilesGate

    /**
     * Only the identity request is handled. OK ends the gate, and cancel clears progress so the
     * user can choose again. Other request or result codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            IdentityActivity.REQUEST_CODE -> {
                when (resultCode) {
                    RESULT_OK -> finish()
                    RESULT_CANCELED -> {
                        val fragment =
                            supportFragmentManager.findFragmentByTag(
                                ProfilesGateFragment.vwr("")
                            ) as? ProfilesGateFragment
                        fragment?.showProgress(false)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // disable back button
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        profilesGateViewModel =
            ViewModelProvider(this, ProfilesGateViewModelFactory()).get(ProfilesGateViewModel::class.java)
        // The observer is bound to this activity's lifecycle, so LiveData delivers events only
        // while the activity is at least started and removes the observer on destroy.
        profilesGateViewModel.navigateTo.observe(this) { handleGateEvent(this, it) }

        val pinViewModel =
            ViewModelProvider(this, ProfilePinViewModelFactory()).get(ProfilePinViewModel::class.java)
        // The pin view model is kept only in a local, but it stays alive for the activity because
        // ViewModelProvider stores it in the activity's ViewModelStore.
        pinViewModel.navigateTo.observe(this) { handlePinEvent(this, it) }


        // The layout must be set before the transaction because the fragment is placed into its
        // container view.
        setContentView(R.layout.profiles_gate_activity)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would replace the restored one. commitNow runs the transaction at once, so lookups by
        // tag find the fragment right away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    ProfilesGateFragment.newInstance(),
                    ProfilesGateFragment.vwr("")
                )
                .commitNow()

        }
        // If the platform or its agentManager is null, the chain gives null and pending is left
        // unchanged. If the agent is missing, requireNotNull throws IllegalArgumentException.
        val profileStateHolder = NetflixPlatformProvider
                .getNetflixPlatform()
                ?.agentManager
                ?.let { agentManager ->
                    val agent: Agent = requireNotNull(agentManager.getAgent(ProfileAgentClass::class.java)) {
                        ProfilesGateFragment.vwr("")
                    }
                    (agent as DeviceInfoAgent).profileStateHolder.value as ProfileStateHolder?
                }
        // A non-null holder is cast to ProfileStore before pending is set, so a holder of another
        // type throws ClassCastException here.
        if (profileStateHolder != null) {
            (profileStateHolder as ProfileStore).pending = true
        }
    }

    override fun onResume() {
        // The list reloads on every resume, including the first one after onCreate and each return
        // from IdentityActivity or a dialog, before super.onResume runs.
        profilesGateViewModel.refreshProfilesList()
        super.onResume()
    }
}
