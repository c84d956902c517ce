package startup

import agent.dispatch.AgentRegistry
import com.netflix.mediaclient.Log

/**
 * Start-up with a stored profile whose credentials are still held: the user agent has selected it
 * already, and the session resumes with it.
 */
class ProfileResumeWorkflow(registry: AgentRegistry) : StartupWorkflow(registry) {

    override fun start() {
        Log.debug(logTag, resumeMessage)
        complete()
    }

    private companion object {
        val logTag = ""
        val resumeMessage = ""
    }
}
