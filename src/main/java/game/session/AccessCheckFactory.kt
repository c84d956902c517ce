package game.session

import android.content.Context
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.ProfileStore
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.GameAppContext
import session.ProfileProvider

/**
 * Builds the access check the access controller runs each time it checks the player's access.
 */
interface AccessCheckFactory {
    fun build(
        context: Context,
        appContext: GameAppContext,
        platform: NetflixPlatform,
        userAgent: UserAgent,
        profileStore: ProfileStore,
        profileProvider: ProfileProvider,
    ): AccessCheckJob
}
