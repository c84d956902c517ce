package com.netflix.mediaclient.service.logging.client.volley

import android.content.Context
import app.deviceauth2.NetworkAgent
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.NetflixDataRequest
import listener.TaskListener

/**
 * Builds the upload requests of the client-logging event cache: one request a cached envelope.
 */
class RequestSender(
    @JvmField val networkAgent: NetworkAgent?,
    @JvmField val userAgent: UserAgent?,
) {
    /**
     * The request that uploads [payload] (the JSON of one envelope, cached under [entryName]) for the
     * profile [profileGuid]; [listener] hears the outcome by the entry's name.
     */
    fun createRequest(
        context: Context,
        profileGuid: String?,
        entryName: String?,
        payload: String,
        params: Map<*, *>?,
        listener: TaskListener,
    ): NetflixDataRequest {
        val requestParams = HashMap<String, String>()
        params?.forEach { (key, value) ->
            if (key != null && value != null) {
                requestParams[key.toString()] = value.toString()
            }
        }
        return ClientLoggingRequest(context.applicationContext, profileGuid, entryName, payload, requestParams, listener)
    }
}
