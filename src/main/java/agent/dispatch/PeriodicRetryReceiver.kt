/*
 * Debounces the platform's network-change work. Each broadcast cancels any pending run of the
 * platform's network-change runnable and posts it again on the platform handler one second later.
 * Several broadcasts within a second therefore lead to a single run, one second after the last
 * broadcast.
 */
package agent.dispatch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatformImpl

class PeriodicRetryReceiver(
    private val platform: NetflixPlatformImpl,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.d(logTag, receiveMessage)
        // removeCallbacks drops every pending post of this runnable, so after the next line
        // exactly one is scheduled.
        this.platform.handler.removeCallbacks(platform.networkChangeRunnable)
        this.platform.handler.postDelayed(platform.networkChangeRunnable, 1000L) // 1 sec
    }

    companion object {
        private lateinit var logTag: String
        private lateinit var receiveMessage: String

        @Suppress("UNUSED_PRIVATE_PROPERTY")
        private lateinit var contextParamName: String

        @Suppress("UNUSED_PRIVATE_PROPERTY")
        private lateinit var intentParamName: String

        @Suppress("UNUSED_PRIVATE_PROPERTY")
        private lateinit var handlerUninitName: String

        /**
         * Passing true repeats the assignments through a nested call with false; the companion
         * init calls this with false.
         */
        @JvmStatic
        fun initStrings(again: Boolean) {
            if (again) {
                initStrings(false)
            }
            contextParamName = StringDecoder.decode("")
            handlerUninitName = StringDecoder.decode("")
            receiveMessage = StringDecoder.decode("")
            logTag = StringDecoder.decode("")
            intentParamName = StringDecoder.decode("")
        }

        init {
            initStrings(false)
        }
    }
}
