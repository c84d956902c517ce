package app.access

import android.content.Context
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.ProfileStore
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.util.PrefUtils
import com.netflix.nfgsdk.internal.GameAppContext
import game.session.AccessCheckJob
import kotlin.coroutines.suspendCoroutine
import profiles.ProfileManager
import session.ProfileProvider
import e0.AccessResult
import e0.AccessStatus
import app.lifecycle.StatusCodes

class SessionStateHandler(
    context: Context,
    gameAppContext: GameAppContext,
    platform: NetflixPlatform,
    userAgent: UserAgent,
    profileStore: ProfileStore,
    profileProvider: ProfileProvider,
) : AccessCheckJob(context, gameAppContext, platform, userAgent, profileStore, profileProvider) {

    /*
     * Runs the shared logout check. If the user is logged out elsewhere, requests a
     * shared logout; otherwise asks the profile manager for the access result.
     */
    suspend fun performLogout(stage: String): AccessResult {
        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + stage)
        if (userAgent.performSharedLogoutCheck()) {
            userAgent.requestSharedLogout()
            return AccessResult(AccessStatus.LOGOUT_REQUESTED, StatusCodes.OK, StringDecoder.decode(""))
        }
        // Without a profile manager the server can't be asked: no answer, no access
        val profileManager = profileProvider as? ProfileManager
            ?: return AccessResult(AccessStatus.UNAVAILABLE, StatusCodes.NOT_READY, StringDecoder.decode(""))
        // Suspends until the profile manager reports back through the callback
        return suspendCoroutine { continuation ->
            profileManager.requestAccess(AccessResponseCallback(this, stage, continuation))
        }
    }

    /*
     * Main session-state handler, branching on UserAgent's live state.
     */
    override suspend fun resolveSessionState(): AccessResult {
        Log.info(StringDecoder.decode(""), StringDecoder.decode("") + userAgent.userState)
        return when (userAgent.userState) {
            UserAgent.UserState.NOT_LOGGED_IN -> {
                Log.info(StringDecoder.decode(""), StringDecoder.decode(""))
                userAgent.startSsoFlow()
            }
            UserAgent.UserState.LOGGED_IN -> {
                val accessChangedResult = consumeAccessChange()
                if (accessChangedResult != null) {
                    return accessChangedResult
                }
                Log.info(StringDecoder.decode(""), StringDecoder.decode(""))
                performLogout(StringDecoder.decode(""))
            }
            UserAgent.UserState.PROFILE_INCOMPLETE -> {
                val accessChangedResult = consumeAccessChange()
                if (accessChangedResult != null) {
                    return accessChangedResult
                }
                checkProfileGate()
            }
        }
    }

    /*
     * If the profile manager flagged an access change, clears the flag, requests an
     * NGP access logout and returns the matching result; otherwise returns null.
     */
    private fun consumeAccessChange(): AccessResult? {
        val sessionState = (profileProvider as? ProfileManager)?.sessionState
        if (sessionState != null) {
            val flags = sessionState.flags
            if (flags.accessChanged) {
                flags.accessChanged = false
                PrefUtils.putBoolean(flags.preferences, StringDecoder.decode(""), false)
                PrefUtils.flush(flags.preferences)
                Log.info(StringDecoder.decode(""), StringDecoder.decode(""))
                userAgent.requestNgpAccessLogout(UserAgent.LogoutReason.NGP_ACCESS_REVOKED, null)
                return AccessResult(AccessStatus.LOGOUT_REQUESTED, StatusCodes.OK, StringDecoder.decode(""))
            }
        }
        return null
    }

    /**
     * Handles the incomplete-profile state.
     * When the session was logged out elsewhere, requests a shared logout.
     * Otherwise, shows the profile gate.
     */
    suspend fun checkProfileGate(): AccessResult {
        val wasLoggedOut = userAgent.performSharedLogoutCheck()
        Log.d(StringDecoder.decode(""), StringDecoder.decode("") + wasLoggedOut)
        return if (wasLoggedOut) {
            userAgent.requestSharedLogout()
            AccessResult(AccessStatus.LOGOUT_REQUESTED, StatusCodes.OK, StringDecoder.decode(""))
        } else {
            // Current profile not complete — show profile gate with current profile reason
            Log.d(StringDecoder.decode(""), StringDecoder.decode(""))
            AccessResult(
                AccessStatus.PROFILE_GATE,
                StatusCodes.OK,
                profileGateReason = ProfileGateReason.currentProfileIncomplete,
            )
        }
    }
}
