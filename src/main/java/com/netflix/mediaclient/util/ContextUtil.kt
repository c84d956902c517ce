/*
 * Keeps the application context once init has run and answers two checks: whether an activity can
 * still be used, and whether the active network reaches the internet.
 */
package com.netflix.mediaclient.util

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object ContextUtil {
    @Volatile
    private var appContext: Context? = null

    @JvmStatic
    fun init(context: Context) {
        // Keeping the application context means an activity passed in is not retained here. The
        // given context is stored only when it reports no application context.
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    fun appContext(): Context? = appContext

    @JvmStatic
    fun isActivityUsable(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    // Whether the device has a network that reaches the internet.
    @JvmStatic
    fun isConnected(context: Context?): Boolean {
        // A null context or a missing service gives false.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false
        // No active network, or capabilities that can't be read, counts as not connected.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
