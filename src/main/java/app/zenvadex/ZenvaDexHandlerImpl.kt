package app.zenvadex

import agent.dispatch.UserAgentListener
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.GameAppContext
import zenvadex.ZenvaDexRepository
import zenvadex.logging.SyncEventSink
import zenvadex.logging.ZenvaDexLoggerImpl
import zenvadex.sync.SyncManager

/**
 * The cloud-save service: holds the [SyncManager] that queues and runs the slot requests, and the
 * user agent once the platform hands it over. Without a user agent, or without a selected profile,
 * no slot is read or written ([unavailableStatus]).
 */
class ZenvaDexHandlerImpl(
    logger: ZenvaDexLoggerImpl,
    appContext: GameAppContext,
    platform: NetflixPlatform
) : ZenvaDexHandler, UserAgentListener {

    @JvmField
    val logger: SyncEventSink = logger

    @Volatile
    var userAgent: UserAgent? = null

    val syncManager = SyncManager(appContext.context, logger)

    init {
        syncManager.settings = ZenvaDexRepository(appContext.context, logger)
        platform.addListener(this)
    }

    override fun onStatus(status: Status) {
        Log.d(SyncResult.decodeString(""), SyncResult.decodeString("") + status)
    }

    override fun onUserAgent(userAgent: UserAgent) {
        syncManager.userAgent = userAgent
        this.userAgent = userAgent
    }

    /** Why a request can't run now: the platform isn't ready, or no profile is selected. */
    fun unavailableStatus(): SyncAction =
        if (userAgent == null) SyncAction.PLATFORM_NOT_INITIALIZED else SyncAction.PLAYER_NOT_SELECTED
}
