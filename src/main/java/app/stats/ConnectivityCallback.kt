package app.stats

import android.net.ConnectivityManager
import android.net.Network

/**
 * Sends the stats stored for the current profile again once a network is available.
 */
class ConnectivityCallback(private val submitter: StatsSubmitter) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        val profileGuid = submitter.userAgent?.getCurrentProfileGuid() ?: return
        submitter.scheduleTimeout(profileGuid)
    }
}
