/*
 * When a network becomes available, launches a profile sync as a coroutine in the service's
 * language cache manager and returns at once.
 */
package app.profilesync

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.launch

class NetworkAvailableCallback(private val service: LanguageProfileService) :
    ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        val manager = service.languageCache
        manager.launch { ProfileSyncManager.syncProfile(manager) }
    }
}
