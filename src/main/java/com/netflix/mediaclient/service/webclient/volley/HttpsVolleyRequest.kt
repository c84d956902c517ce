package com.netflix.mediaclient.service.webclient.volley

import app.deviceauth.EndpointResolver
import app.logging.cache.LogAgent
import com.netflix.android.volley.Request
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.NetflixDataRequest

/**
 * A plain HTTPS request of the platform (not over MSL). The request agent gives it the device-auth, logging
 * and user agents and the endpoint resolver its URL comes from before it queues it.
 */
abstract class HttpsVolleyRequest<T>(method: Int) : Request<T>(method), NetflixDataRequest {
    var deviceAuthAgent: DeviceAuthAgent? = null
    var logAgent: LogAgent? = null
    var userAgent: UserAgent? = null
    private var resolver: EndpointResolver? = null

    /** The resolver the request's URL comes from. */
    val endpointResolver: EndpointResolver?
        get() = resolver

    fun setEndpointResolver(resolver: EndpointResolver) {
        this.resolver = resolver
    }

    /** The request's name in logs; null when the request's class names it. */
    open fun getName(): String? = null
}
