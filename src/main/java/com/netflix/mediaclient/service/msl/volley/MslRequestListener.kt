package com.netflix.mediaclient.service.msl.volley

import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.AgentReadyListener

/**
 * Waits for the user agent a request needs to refresh its secure-messaging session, then refreshes it.
 * decode is this package's hidden-string hook: it hands back what it is given.
 */
class MslRequestListener(private val request: MSLVolleyRequest<*>) : AgentReadyListener<UserAgent> {
    override fun onReady(netflixService: UserAgent) {
        request.refreshMslSession()
    }

    override fun onFailed() {
        // No user agent, no session to refresh: the request keeps failing with its error.
    }

    companion object {
        @JvmStatic
        fun decode(encoded: String): String = encoded
    }
}
