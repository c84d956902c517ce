/*
 * Turns events from a menu settings view model into actions on the hosting activity: it starts
 * other activities, opens web pages, shows toasts and a sign-out dialog, and logs errors. A
 * fragment calls observeMenuSettingsViewModelEvents once, and handleViewModelEvent then sends each
 * emitted event to one handler for that event type. The caller supplies the loading-screen
 * callbacks, so this class only decides when they run. Opening account settings takes three
 * asynchronous steps: it waits for game details, fetches a login token through the view model,
 * then opens a web view at a URL built from an environment base, a path suffix, the token and a
 * device identifier.
 */
package com.netflix.mediaclient.ui.menu

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.deviceauth.EndpointResolver
import app.deviceauth.Environment
import dispatch.PlatformClientContextHolder
import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.ProfileUtils
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixActivitySessionKeyGenerator
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.mediaclient.ui.achievements.AchievementsActivity
import com.netflix.mediaclient.ui.identity.IdentityActivity
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity
import com.netflix.mediaclient.ui.web_view.AccountWebViewActivity
import com.netflix.mediaclient.ui.web_view.ExternalLinkActivity
import com.netflix.mediaclient.util.AchievementDataSource
import com.netflix.mediaclient.util.NavigationHelper
import com.netflix.mediaclient.util.RtlDialogHelper
import com.netflix.mediaclient.util.VersionUtils
import com.netflix.nfgsdk.R
import app.errors.ErrorReporterProvider

class MenuActionHandler(
    internal val viewModel: MenuSettingsViewModel,
    internal val activity: NetflixActivity
) {

    /**
     * Same object as activity under a second name; the toast and resource code uses this one, and
     * the two can be swapped freely.
     */
    internal val context: NetflixActivity = activity

    /**
     * Obtained once per handler instance; only showLogoutError uses it.
     */
    private val errorReporter = ErrorReporterProvider.get()
    internal fun observeMenuSettingsViewModelEvents(
        fragment: NetflixFragment,
        cl: MenuCL,
        showLoadingScreen: () -> Unit,
        hideLoadingScreen: () -> Unit
    ) {
        // Observation is bound to the fragment as owner, and each event is forwarded together with
        // the caller's two loading-screen callbacks.
        viewModel.navigateTo.observe(fragment) { event ->
            handleViewModelEvent(
                fragment = fragment,
                cl = cl,
                showLoadingScreen = showLoadingScreen,
                hideLoadingScreen = hideLoadingScreen,
                event = event
            )
        }
    }

    /**
     * Invoked when we receive a [viewModel] event.
     *
     * @param fragment: The requesting fragment, used to access things like [Fragment.lifecycle].
     * @param cl: The CL instance to allow logging of events.
     * @param event: The event to be acted upon.
     */
    private fun handleViewModelEvent(
        fragment: NetflixFragment,
        cl: MenuCL,
        showLoadingScreen: () -> Unit,
        hideLoadingScreen: () -> Unit,
        event: MenuSettingsViewModel.Event
    ) {
        // Object events are matched by equality and data-carrying events with is. Loading only
        // shows the loading screen; of the branches here, only ShowRefreshProfilesError hides it
        // again.
        when (event) {
            is MenuSettingsViewModel.Event.OpenGameDetails -> openGameDetails(event)
            is MenuSettingsViewModel.Event.OpenGameOrInPlayStore -> openPlayStore(event)
            MenuSettingsViewModel.Event.OpenAchievements -> openAchievements(cl)
            MenuSettingsViewModel.Event.OpenAccountSetting -> openAccountSetting(fragment)
            MenuSettingsViewModel.Event.OpenCommunityGuidelines -> openCommunityGuidelines()
            MenuSettingsViewModel.Event.OpenGameHandle -> openGameIdentity()
            MenuSettingsViewModel.Event.OpenHelp -> openHelp()
            MenuSettingsViewModel.Event.OpenProfileSelector -> openProfileSelector()
            MenuSettingsViewModel.Event.SignOut -> openSignOut()
            is MenuSettingsViewModel.Event.ShowRefreshProfilesError -> {
                // Refresh of the profiles failed.
                showRefreshProfilesError()
                // Runs after the error toast so the loading screen opened by an earlier Loading
                // event does not stay over the menu after a failed refresh.
                hideLoadingScreen()
            }
            is MenuSettingsViewModel.Event.ShowLogoutError -> showLogoutError(event)
            MenuSettingsViewModel.Event.Loading -> showLoadingScreen()
            MenuSettingsViewModel.Event.Close -> closeMenu()
        }
    }

    internal fun closeMenu() {
        // The Boolean result is not used here, so the activity finishes either way; when a profile
        // must still be chosen, the profile selector has already been started by then.
        checkForceHandleCreation()
        activity.finish()
    }

    internal fun checkForceHandleCreation(): Boolean {
        // With no current profile the let yields null, and null == true is false, so the method
        // returns false; a profile for which ProfileUtils requires selection gives true.
        if (viewModel.currentProfile?.let {
                ProfileUtils.requiresProfileSelection(it)
            } == true) {
            openProfileSelector()
            return true
        }
        return false
    }

    internal fun openGameDetails(event: MenuSettingsViewModel.Event.OpenGameDetails) {
        NavigationHelper.launchGdpActivity(
            event.gameId,
            activity,
            event.sharedMetadataUUID
        )
    }

    internal fun openGameIdentity() {
        // The second argument is true when the profile's fullHandle is null or empty, and also
        // when there is no current profile.
        IdentityActivity.startIdentityCreationActivity(
            activity,
            viewModel.currentProfile?.fullHandle.isNullOrEmpty(),
            AppView.netflixGameMenu,
            NetflixActivitySessionKeyGenerator.generate(IDENTITY_SESSION_KEY)
        )
    }

    internal fun openProfileSelector() {
        ProfilesGateActivity.startProfilesGatesActivityForResult(
            activity,
            netflixActivityId = NetflixActivitySessionKeyGenerator.generate(PROFILE_SELECTOR_SESSION_KEY)
        )
    }

    internal fun openAccountSetting(fragment: NetflixFragment) {
        // Nothing opens until aboutGame delivers a value, and observation is tied to the
        // fragment's view lifecycle; every value delivered starts a new token fetch and web view
        // launch.
        viewModel.aboutGame.observe(fragment.viewLifecycleOwner) {
            fetchAutoLoginAndOpenUrl(it)
        }
    }

    internal fun openCommunityGuidelines() {
        // The two nulls sit where the auto-login path passes a token and a device identifier, and
        // the flag is false where that path passes true; the client context value and the app
        // version name are filled in instead.
        val url = AchievementDataSource.buildUrl(
            COMMUNITY_GUIDELINES_URL,
            null,
            null,
            false,
            PlatformClientContextHolder.getClientContext()?.f(),
            VersionUtils.getVersionName(activity)
        )
        ExternalLinkActivity.startActivity(
            activity,
            url,
            viewModel.currentProfile?.ucid,
            AppView.communityGuideline,
            NetflixActivitySessionKeyGenerator.generate(COMMUNITY_GUIDELINES_SESSION_KEY)
        )
    }

    internal fun openHelp() {

        // Built the same way as the community guidelines URL; only the base URL, the app view and
        // the session key differ.
        val url = AchievementDataSource.buildUrl(
            HELP_URL,
            null,
            null,
            false,
            PlatformClientContextHolder.getClientContext()?.f(),
            VersionUtils.getVersionName(context)
        )
        ExternalLinkActivity.startActivity(
            activity,
            url,
            viewModel.currentProfile?.ucid,
            AppView.help,
            NetflixActivitySessionKeyGenerator.generate(HELP_SESSION_KEY)
        )
    }

    internal fun openPlayStore(event: MenuSettingsViewModel.Event.OpenGameOrInPlayStore) {
        // NavigationHelper chooses between the game's package and a URL; a new helper instance is
        // created on each call.
        NavigationHelper().launchPackageOrUrl(activity, event.gamePackageName, event.sharedMetadataUUID, event.universalDeeplink)
    }

    private fun fetchAutoLoginAndOpenUrl(
        game: MenuAboutGame
    ) {

        // The base is picked per environment, and the suffix is joined by plain concatenation, so
        // no separator is inserted between the two.
        val baseUrl = retrieveAutoLoginEnvironmentBaseUrl()
        val finalUrl = baseUrl + AUTO_LOGIN_PATH_SUFFIX
        // The first callback receives the token on success and opens the web view; the second
        // shows a short toast on failure. Neither one touches the loading screen.
        viewModel.fetchAutoLoginTokenAndOpenUrlInApp(
            { token ->
                openAutoLoginWebView(finalUrl, game, token)
            },
            {
                showAutoLoginError()
            }
        )
    }

    private fun openAutoLoginWebView(finalUrl: String, game: MenuAboutGame, token: String) {
        // Unlike the help and guidelines URLs, this one carries the token, the game's device
        // identifier and a true flag, but no client context or version name.
        val fullURL = AchievementDataSource.buildUrl(
            finalUrl, token, game.esn, true, null, null
        )
        AccountWebViewActivity.startActivity(
            activity,
            fullURL,
            NetflixActivitySessionKeyGenerator.generate(AUTO_LOGIN_SESSION_KEY)
        )
    }

    private fun retrieveAutoLoginEnvironmentBaseUrl(): String {
        // LIVE and MOCK_SANDBOX share the primary base URL, DEVELOPMENT uses the secondary one,
        // and any other environment falls back to the default.
        return when (EndpointResolver.resolveEnvironment(activity)) {
            Environment.LIVE, Environment.MOCK_SANDBOX -> PRIMARY_AUTO_LOGIN_BASE_URL
            Environment.DEVELOPMENT -> SECONDARY_AUTO_LOGIN_BASE_URL
            else -> DEFAULT_AUTO_LOGIN_BASE_URL
        }
    }

    private fun showAutoLoginError() {
        val toast = Toast.makeText(context, R.string.inapp_webview_autologin_token_failure, Toast.LENGTH_SHORT)
        toast.show()
    }

    internal fun showRefreshProfilesError() {
        // The fixed message goes to the log, while the user sees a localized no-network text for
        // the long toast duration.
        Log.e(LOG_TAG, REFRESH_PROFILES_ERROR_MESSAGE)
        Toast.makeText(
            context, context.resources.getText(R.string.error_no_network_message),
            Toast.LENGTH_LONG
        ).show()

        // This one string fills both code fields of ErrorDetails; NETWORK_ERROR_CODE is the only
        // entry in the array, and the event is tied to the current game play session id.
        val errorCode = (-3).toString()
        Logger.INSTANCE.logEvent(
            ErrorOccurred(
                null,
                ErrorType.network,
                ErrorDetails(errorCode, errorCode, true, null, arrayOf(NETWORK_ERROR_CODE)),
                NetflixPlatformProvider.gamePlaySessionId
            )
        )
    }

    internal fun showLogoutError(event: MenuSettingsViewModel.Event.ShowLogoutError) {
        // The event's message is appended to the prefix only for the log; the toast always shows
        // the same localized logout error text.
        Log.e(LOG_TAG, "$LOGOUT_ERROR_PREFIX${event.message}")
        Toast.makeText(
            context, context.resources.getText(R.string.nflx_logout_error),
            Toast.LENGTH_LONG
        ).show()
        // When the status has no message, an empty string is reported in its place; the full
        // status object is passed along as well.
        errorReporter.reportError(
            ErrorType.identity,
            event.status.message ?: "",
            event.status,
            true
        )
    }

    internal fun openSignOut() {
        // Cancel has a null listener, so it only dismisses the dialog; only the positive button
        // calls viewModel.logout.
        val builder = AlertDialog.Builder(activity, R.style.CustomAlertDialogStyle)
            .setTitle(R.string.logout_confirmation_dialog_title)
            .setMessage(R.string.logout_confirmation_dialog_message)
            .setNegativeButton(R.string.label_cancel, null)
            .setPositiveButton(R.string.logout_confirmation_dialog_cta) { _, _ ->
                viewModel.logout()
            }
        builder.create().run {
            // The dialog is shown through RtlDialogHelper instead of a direct show call on it.
            RtlDialogHelper.showRtlDialog(this)
        }
    }

    internal fun openAchievements(cl: MenuCL) {
        // The tap is logged through the given CL instance before the achievements screen starts.
        cl.logAchievementsTapped()
        AchievementsActivity.startAchievementsActivity(
            activity,
            netflixActivitySessionKey = NetflixActivitySessionKeyGenerator.generate(ACHIEVEMENTS_SESSION_KEY)
        )
    }

    /**
     * Each constant passes through GameSectionState.decryptString once, when the companion object
     * is initialized, and keeps that result for every later call.
     */
    companion object {
        private val PRIMARY_AUTO_LOGIN_BASE_URL: String = GameSectionState.decryptString("")
        private val DEFAULT_AUTO_LOGIN_BASE_URL: String = GameSectionState.decryptString("")
        private val SECONDARY_AUTO_LOGIN_BASE_URL: String = GameSectionState.decryptString("")
        private val AUTO_LOGIN_PATH_SUFFIX: String = GameSectionState.decryptString("")
        private val REFRESH_PROFILES_ERROR_MESSAGE: String = GameSectionState.decryptString("")
        private val LOGOUT_ERROR_PREFIX: String = GameSectionState.decryptString("")
        private val ACHIEVEMENTS_SESSION_KEY: String = GameSectionState.decryptString("")
        private val NETWORK_ERROR_CODE: String = GameSectionState.decryptString("")
        private val PROFILE_SELECTOR_SESSION_KEY: String = GameSectionState.decryptString("")
        private val AUTO_LOGIN_SESSION_KEY: String = GameSectionState.decryptString("")
        private val COMMUNITY_GUIDELINES_URL: String = GameSectionState.decryptString("")
        private val COMMUNITY_GUIDELINES_SESSION_KEY: String = GameSectionState.decryptString("")
        private val HELP_URL: String = GameSectionState.decryptString("")
        private val HELP_SESSION_KEY: String = GameSectionState.decryptString("")
        private val IDENTITY_SESSION_KEY: String = GameSectionState.decryptString("")
        private val LOG_TAG: String = GameSectionState.decryptString("")
    }
}
