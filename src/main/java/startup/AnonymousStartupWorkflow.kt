package startup

import agent.dispatch.AgentContext
import com.netflix.mediaclient.Log

/**
 * Start-up with no stored profile: the user starts signed out, and nothing is to be restored.
 */
class AnonymousStartupWorkflow(agentContext: AgentContext) : StartupWorkflow(agentContext) {

    override fun start() {
        Log.debug(logTag, startMessage)
        complete()
    }

    private companion object {
        val logTag = ""
        val startMessage = ""
    }
}
