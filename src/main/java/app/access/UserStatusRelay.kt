/*
 * Listens to UserAgent login, logout and profile callbacks and keeps the AccessController's cached
 * lastResult and its UI in step with them. Login and logout map the user state straight to a
 * stored result, and logout then dispatches it on the main dispatcher. When the current profile
 * becomes ready, the relay fetches access in a coroutine on the controller and dispatches only
 * after that fetch returns. Login, logout and successful profile changes also update the error
 * reporter's player id.
 */
package app.access

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import e0.AccessController
import e0.AccessResult
import e0.AccessStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.errors.ErrorReporterProvider
import app.lifecycle.StatusCodes

/**
 * Forwards [UserAgent] profile lifecycle callbacks to the [AccessController].
 */
class UserStatusRelay(private val accessController: AccessController) : UserStatusListener {

    override fun onLogin() {
        ErrorReporterProvider.get().setPlayerId(accessController.userAgent.currentPlayerId)
        // For example, PROFILE_INCOMPLETE maps to PROFILE_GATE, and any other state besides
        // LOGGED_IN, such as NOT_LOGGED_IN, becomes LOGGED_OUT.
        val accessState = when (accessController.userAgent.userState) {
            UserAgent.UserState.LOGGED_IN -> AccessStatus.GRANTED
            UserAgent.UserState.PROFILE_INCOMPLETE -> AccessStatus.PROFILE_GATE
            else -> AccessStatus.LOGGED_OUT
        }
        // Login only stores the result; unlike onLogout it doesn't dispatch it.
        accessController.lastResult = AccessResult(accessState, StatusCodes.OK, null, null)
    }

    override fun onProfileChange(success: Boolean) {
        // A failed profile change leaves the player id and menu buttons as they were.
        if (!success) return
        ErrorReporterProvider.get().setPlayerId(accessController.userAgent.currentPlayerId)
        // A failure while resetting menu buttons is logged instead of thrown back to the caller.
        try {
            accessController.appContext.uiFlows().menuButtons.reset()
        } catch (e: Throwable) {
            Log.info(logTag, e, profileChangeTag, *arrayOfNulls<Any>(0))
        }
    }

    override fun onCurrentProfileReadyToUse() {
        Log.info(logTag, profileReadyMessage)
        // fetchAccess finishes inside this coroutine before the dispatch below is launched, so
        // listeners get the fetched result.
        accessController.launch {
            accessController.fetchAccess(profileReadyReason)
            Log.d(logTag, profileReadyLogMessage)
            accessController.launch(Dispatchers.Main) {
                accessController.dispatchCurrentResult()
            }
        }
    }

    override fun onLogout(logoutReason: UserAgent.LogoutReason) {
        ErrorReporterProvider.get().setPlayerId(accessController.userAgent.currentPlayerId)
        try {
            accessController.appContext.uiFlows().menuButtons.clearAll()
        } catch (e: Throwable) {
            Log.info(logTag, e, errorMessage, *arrayOfNulls<Any>(0))
        }
        // The result carries the logout reason's display message.
        accessController.lastResult = AccessResult(
            AccessStatus.LOGGED_OUT,
            StatusCodes.OK,
            logoutReason.displayMessage(),
            null
        )
        Log.d(logTag, logoutLogPrefix + (logoutMessagePrefix + logoutReason))
        accessController.launch(Dispatchers.Main) {
            accessController.dispatchCurrentResult()
        }
    }

    companion object {
        lateinit var logoutLogPrefix: String
        lateinit var profileChangeTag: String
        lateinit var logoutMessagePrefix: String
        lateinit var errorMessage: String
        lateinit var profileReadyMessage: String
        lateinit var logTag: String
        lateinit var profileReadyReason: String
        lateinit var profileReadyLogMessage: String

        /**
         * Fills the string fields when the companion is first loaded, before any callback reads
         * them.
         */
        init {
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            logoutLogPrefix = StringDecoder.decode("")
            profileChangeTag = StringDecoder.decode("")
            logoutMessagePrefix = StringDecoder.decode("")
            errorMessage = StringDecoder.decode("")
            profileReadyMessage = StringDecoder.decode("")
            logTag = StringDecoder.decode("")
            profileReadyReason = StringDecoder.decode("")
            profileReadyLogMessage = StringDecoder.decode("")
        }
    }
}
