package com.netflix.mediaclient.service.logging.client.volley

import android.content.Context
import com.netflix.mediaclient.servicemgr.NetflixDataRequest
import listener.TaskListener

/**
 * One client-logging upload: the envelope's JSON cached under [entryName], for the profile
 * [profileGuid], with the request parameters; [listener] hears the outcome. The secure-messaging
 * transport ([ClientLoggingMslRequest]) sends it; until that is in the build the request agent
 * only receives it.
 */
class ClientLoggingRequest(
    @JvmField val context: Context,
    @JvmField val profileGuid: String?,
    @JvmField val entryName: String?,
    @JvmField val payload: String,
    @JvmField val params: HashMap<String, String>,
    private val listener: TaskListener,
) : NetflixDataRequest {

    /** The server took the envelope: its cached entry goes. */
    fun onUploaded() {
        listener.onSuccess(entryName)
    }

    /** The upload failed: the entry stays cached for the next resend. */
    fun onUploadFailed() {
        listener.onFailure(entryName)
    }
}
