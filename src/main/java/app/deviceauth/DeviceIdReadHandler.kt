package app.deviceauth

import com.netflix.mediaclient.Log
import com.netflix.nfgsdk.internal.storage.NgpStoreApi
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Hands the device-id token read from the shared store (null when none was found) to the agent's
 * waiting read, logging how long the read took.
 */
class DeviceIdReadHandler(
    private val startTime: Long,
    private val agent: NgpDeviceAuthAgent,
    private val continuation: Continuation<String?>,
) : DeviceIdReadListener {

    override fun onDeviceIdRead(ngpStoreBlob: NgpStoreApi.NgpDeviceIdStoreBlob?) {
        val token = ngpStoreBlob?.deviceIdToken
        Log.verbose(EncodedStrings.decode(""), EncodedStrings.decode(""), agent.agentName, token != null, System.currentTimeMillis() - startTime)
        continuation.resume(token)
    }
}
