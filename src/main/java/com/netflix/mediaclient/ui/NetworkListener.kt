/*
 * Turns each network gain or loss the system reports into one delayed run of the activity's
 * networkChangeRunnable, so a burst of events within a second ends in a single check.
 */
package com.netflix.mediaclient.ui

import android.net.ConnectivityManager
import android.net.Network
import com.netflix.mediaclient.util.MainHandler

// Debounces network changes before the activity re-checks connectivity.
class NetworkListener(private val activity: SdkBaseActivity) : ConnectivityManager.NetworkCallback() {
    public override fun onAvailable(network: Network) {
        // Removing the pending run before reposting restarts the one-second wait: events at 0 ms
        // and 600 ms give one run, at 1600 ms.
        MainHandler.handler.removeCallbacks(
            activity.networkChangeRunnable
        )
        MainHandler.handler.postDelayed(
            activity.networkChangeRunnable, 1000L
        )
    }

    public override fun onLost(network: Network) {
        // A lost network restarts the same delay as a gained one, so both kinds of event share the
        // single debounced check.
        MainHandler.handler.removeCallbacks(
            activity.networkChangeRunnable
        )
        MainHandler.handler.postDelayed(
            activity.networkChangeRunnable, 1000L
        )
    }
}
