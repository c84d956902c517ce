package app.deviceauth

import app.lifecycle.BaseStatus
import app.lifecycle.CodeOnlyStatus
import app.lifecycle.StatusCodes
import com.netflix.mediaclient.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Ends the agent's wait for the Widevine set-up (MslClientHolder.initialize): resumes it with OK once the
 * device is provisioned and its keys fetched, or with the status the set-up failed with.
 */
class WidevineSetupCallback(
    private val startTime: Long,
    private val continuation: Continuation<CodeOnlyStatus>,
    private val agent: NgpDeviceAuthAgent,
) : CredentialStore {

    override fun notify(status: BaseStatus) {
        Log.warn(EncodedStrings.decode(""), EncodedStrings.decode(""), agent.agentName, status, System.currentTimeMillis() - startTime)
        continuation.resume(status as? CodeOnlyStatus ?: CodeOnlyStatus(status.statusCode))
    }

    override fun notifySuccess() {
        Log.debug(EncodedStrings.decode(""), EncodedStrings.decode(""), agent.agentName, System.currentTimeMillis() - startTime)
        continuation.resume(StatusCodes.OK)
    }
}
