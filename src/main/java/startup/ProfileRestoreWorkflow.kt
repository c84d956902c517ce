package startup

import agent.dispatch.AgentRegistry
import com.netflix.mediaclient.Log

/**
 * Start-up with a stored profile whose credentials are gone: the profile is not selected, so the user
 * starts without a usable profile and has to sign in again.
 */
class ProfileRestoreWorkflow(registry: AgentRegistry, val profileGuid: String?) : StartupWorkflow(registry) {

    override fun start() {
        Log.debug(logTag, restoreMessage, profileGuid)
        complete()
    }

    private companion object {
        val logTag = ""
        val restoreMessage = ""
    }
}
