/*
 * When the user agent becomes ready, stores it on the achievements service, finds the startup
 * agent through the platform's agent manager, copies that agent's sync repository and GraphQL
 * source onto the service, then starts a sync. The three service fields are set before the sync
 * call, so the sync can read them. Status callbacks are only logged as warnings.
 */
package app.achievements

import agent.dispatch.AgentContext
import agent.dispatch.UserAgentListener
import agent.dispatch.AgentRegistry
import agent.dispatch.StartupAgent
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent

/**
 * Hands the ready user agent and the startup agent's store to the achievements service
 * and starts its sync.
 *
 * @property service achievements service to set up.
 * @see UserAgentListener
 */
class AchievementAgentListener(
  private val service: AchievementsService
) : UserAgentListener {

    override fun onUserAgent(agent: UserAgent) {
        Log.logInfo(logTag, startMessage)
        service.userAgent = agent
        val agentContext: AgentContext = service.platform.agentManager
        // The startup agent is looked up by key in the registry's agent map first, and fetched by
        // class only when that key is missing; both casts throw ClassCastException if the objects
        // are not of those types.
        val agentStore: AchievementSync =
            (((agentContext as AgentRegistry).agents[agentKey] ?: agentContext.getAgent(StartupAgent::class.java))
                as StartupAgent).userAgentStore
        service.syncRepository = agentStore.syncRepository
        service.graphQlSource = agentStore.graphQlSource
        AchievementsService.sync(service)
        Log.logInfo(logTag, finishMessage)
    }

    override fun onStatus(status: Status) {
        // The status is appended after the decoded prefix with its own toString.
        Log.logWarning(logTag, StringBuilder(statusPrefix).append(status).toString())
    }

    companion object {

        /**
         * All log texts and the registry key are decoded once, when the companion object is first
         * initialized.
         */
        private var logTag: String = AchievementsContinuation.decode("")
        private var startMessage: String = AchievementsContinuation.decode("")
        private var finishMessage: String = AchievementsContinuation.decode("")
        private var agentKey: String = AchievementsContinuation.decode("")
        private var statusPrefix: String = AchievementsContinuation.decode("")

    }
}
