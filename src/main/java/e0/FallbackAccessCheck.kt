package e0

import android.content.Context
import app.access.AccessResponseCallback
import app.lifecycle.StatusCodes
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.ProfileStore
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.GameAppContext
import game.session.AccessCheckJob
import profiles.ProfileManager
import session.ProfileProvider
import kotlin.coroutines.suspendCoroutine

/**
 * The server's check of the player's access, run by [AccessController.checkAccess] when the access
 * check of the device couldn't decide. A signed-out user has no access; otherwise the profile agent
 * asks the server, and its answer decides. When the server can't be asked, there is no access.
 */
class FallbackAccessCheck(
    context: Context,
    appContext: GameAppContext,
    platform: NetflixPlatform,
    userAgent: UserAgent,
    profileStore: ProfileStore,
    profileProvider: ProfileProvider,
) : AccessCheckJob(context, appContext, platform, userAgent, profileStore, profileProvider) {

    override suspend fun check(): AccessResult {
        if (!userAgent.isUserLoggedIn()) {
            Log.d(b_2.eNE(""), b_2.eNE(""))
            return AccessResult(AccessStatus.LOGGED_OUT, StatusCodes.OK, b_2.eNE(""))
        }
        val profileManager = profileProvider as? ProfileManager
        if (profileManager == null) {
            Log.w(b_2.eNE(""), b_2.eNE(""))
            return AccessResult(AccessStatus.UNAVAILABLE, StatusCodes.NOT_READY, b_2.eNE(""))
        }
        // Suspends until the server's answer reaches the callback
        return suspendCoroutine { continuation ->
            profileManager.requestAccess(AccessResponseCallback(this, b_2.eNE(""), continuation))
        }
    }
}
