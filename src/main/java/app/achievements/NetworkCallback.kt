package app.achievements

import android.net.ConnectivityManager
import android.net.Network
import android.os.SystemClock
import com.netflix.mediaclient.service.user.UserAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Syncs the achievements again when a network comes up, unless the last sync started less than the
 * sync's timeout ago (the network that is up when the callback is registered).
 */
class NetworkCallback(
    private val sync: AchievementSync,
    private val agent: UserAgent,
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        val now = SystemClock.elapsedRealtime()
        if (now - sync.lastSyncTime < sync.timeoutMs) {
            return
        }
        sync.lastSyncTime = now
        CoroutineScope(Dispatchers.IO).launch {
            AchievementSync.syncAchievements(sync, agent)
        }
    }
}
