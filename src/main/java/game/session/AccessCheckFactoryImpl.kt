package game.session

import android.content.Context
import app.access.GameAccessChecker
import app.access.SessionStateHandler
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.ProfileStore
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.GameAppContext
import e0.AccessResult
import e0.AccessStatus
import session.ProfileProvider

/**
 * The access check of the SDK: first the check on the device ([GameAccessChecker]: the signed-in
 * state and the profile's stored time-out); when that lets the player through, the session check
 * ([SessionStateHandler]: sign-in, shared logout, access changes and the profile gate) decides.
 */
class AccessCheckFactoryImpl : AccessCheckFactory {

    override fun build(
        context: Context,
        appContext: GameAppContext,
        platform: NetflixPlatform,
        userAgent: UserAgent,
        profileStore: ProfileStore,
        profileProvider: ProfileProvider,
    ): AccessCheckJob = object : AccessCheckJob(context, appContext, platform, userAgent, profileStore, profileProvider) {
        override suspend fun check(): AccessResult {
            val local = GameAccessChecker(context, appContext, platform, userAgent, profileStore, profileProvider).check()
            if (local.accessStatus != AccessStatus.GRANTED) {
                return local
            }
            return SessionStateHandler(context, appContext, platform, userAgent, profileStore, profileProvider).check()
        }
    }
}
