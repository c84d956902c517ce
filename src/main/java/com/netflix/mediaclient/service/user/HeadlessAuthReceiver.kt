/*
 * Turns login and logout broadcasts into user agent calls. onReceive only launches a coroutine in
 * the user agent's scope, so it returns at once while the work runs on the IO dispatcher. That
 * coroutine gets or creates the platform for the receiving context, suspends until it reports
 * ready, then switches on the intent action. Both branches pass a new AuthBroadcastCallback, which
 * selects a profile once a login completes.
 */
package com.netflix.mediaclient.service.user

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.nfgsdk.internal.GameAppContext
import platform.PlatformStatusWaiter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A [BroadcastReceiver] for headless login and logout broadcasts. On the IO dispatcher it waits
 * for the Netflix platform and then logs the user in or out as the broadcast's action asks.
 */
class HeadlessAuthReceiver
constructor(private val userAgent: UserAgentImpl): BroadcastReceiver() {

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        userAgent.launch(Dispatchers.IO) {
            val platform = NetflixPlatformProvider.getOrCreateNetflixPlatform(GameAppContext.from(context))
            // If the platform does not become ready, neither login nor logout is attempted and
            // only an error is logged.
            val r = PlatformStatusWaiter.awaitReady(platform)
            if (r.isSuccess()) {
                val callback =
                    AuthBroadcastCallback(
                        userAgent
                    )
                // An intent whose action is null or matches neither name falls through without any
                // user agent call.
                when (intent.action) {
                    // Logout runs while holding the userAgent monitor, so it cannot overlap other
                    // code that synchronizes on the same object. The login branch is not wrapped
                    // this way.
                    logoutAction -> synchronized(userAgent) {
                        userAgent.performClientLogout(
                            UserAgent.LogoutReason.USER_REQUESTED,
                            callback
                        )
                    }
                    loginAction -> {
                        // If either extra is missing, the !! throws a NullPointerException inside
                        // the coroutine before loginUser is reached.
                        val emailId = intent.getStringExtra(emailExtraName)!!
                        val password = intent.getStringExtra(passwordExtraName)!!
                        userAgent.loginUser(
                            LoginParams(emailId, password, null, null, false, 0, null, null, 2), callback
                        )
                        // Has no effect while debugCounter holds its initial value
                        if ((debugCounter xor 0x1a98) != 0) {
                            var current = debugCounter
                            while (true) {
                                current = debugCounter
                                val next = current + 65
                                if (next == 51) break
                                if (next != 169) continue
                                debugCounter = (current % 82 + current) shr 121
                            }
                            debugCounter = (current % 89 + current) xor 0xa0d
                        }
                    }
                }
            } else {
                Log.error(logTag, headlessFailMessage)
            }
        }

    }

    companion object {
        private lateinit var contextCheckMessage: String
        private lateinit var intentCheckMessage: String
        private lateinit var gameContextCheckMessage: String
        private lateinit var emailExtraName: String
        private lateinit var loginAction: String
        private lateinit var logTag: String
        private lateinit var logoutAction: String
        private lateinit var passwordExtraName: String
        private lateinit var headlessFailMessage: String
        private lateinit var illegalStateMessage: String

        /**
         * Sets only the two check messages. The action names, extra names, tag and other messages
         * are set by initLoginStrings from the second init block, which runs after this one in
         * declaration order.
         */
        private fun initStrings(override: Boolean) {
            if (override) initStrings(false)
            intentCheckMessage = StringDecoder.decode("")
            contextCheckMessage = StringDecoder.decode("")
        }

        init {
            initStrings(false)
        }

        private fun initLoginStrings(override: Boolean) {
            if (override) initLoginStrings(false)
            gameContextCheckMessage = StringDecoder.decode("")
            emailExtraName = StringDecoder.decode("")
            illegalStateMessage = StringDecoder.decode("")
            logTag = StringDecoder.decode("")
            logoutAction = StringDecoder.decode("")
            passwordExtraName = StringDecoder.decode("")
            headlessFailMessage = StringDecoder.decode("")
            loginAction = StringDecoder.decode("")
        }

        init {
            initLoginStrings(false)
        }

        /**
         * As a JvmField, this is exposed as a plain static field. It starts at 6808, which equals
         * 0x1a98, the value the login branch compares against.
         */
        @JvmField
        var debugCounter = 6808
    }
}
