package game.session

import android.content.Context
import app.lifecycle.StatusCodes
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.ProfileStore
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.GameAppContext
import e0.AccessResult
import e0.AccessStatus
import session.ProfileProvider

/**
 * One check of the player's access, over the user agent, the stored profile state and the profile
 * agent. A check that decides from the session state overrides [resolveSessionState]; one that
 * can't decide leaves the server check to the access controller ([AccessStatus.NEEDS_FALLBACK_CHECK]).
 */
abstract class AccessCheckJob(
    val context: Context,
    val appContext: GameAppContext,
    val platform: NetflixPlatform,
    val userAgent: UserAgent,
    val profileStore: ProfileStore,
    val profileProvider: ProfileProvider,
) {
    open suspend fun check(): AccessResult = resolveSessionState()

    open suspend fun resolveSessionState(): AccessResult =
        AccessResult(AccessStatus.NEEDS_FALLBACK_CHECK, StatusCodes.OK)
}
