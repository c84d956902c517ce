package com.netflix.mediaclient.service.user

import app.deviceauth2.NetworkAgent
import com.netflix.mediaclient.android.app.Status

/**
 * What a profile switch reads of the user agent: the session with its profiles, the network agent
 * that holds the profiles' keys, the logging agent, and how the switch answers its caller.
 */
interface UserAccessProvider {
    val state: UserSessionManager

    val networkAgent: NetworkAgent?

    val loggingSession: Any?

    /** Tells [callback], on the main thread, how the profile change ended. */
    fun notifyStatus(status: Status, callback: UserAgentCallback?, message: String?)
}
