/*
 * Routes each agent's startup status through the platform's agent graph on the main thread. An
 * error status is logged, then every agent whose init has not been called is initialized with this
 * handler, and the platform receives the error together with the failing agent. A success status
 * looks up the agent's dependents by its registry key. With no dependents, the platform gets OK
 * only once every agent in the graph reports ready. Otherwise each dependent records this
 * dependency as resolved and is initialized when that call returns true.
 */
package agent.dispatch

import app.lifecycle.StatusCodes
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.NetflixPlatformImpl
import com.netflix.mediaclient.util.MainHandler

/**
 * Dispatch agent statuses as they arrive and check for service readiness.
 */
class AgentStatusHandler(
    private val platform: NetflixPlatformImpl,
) : SessionProvider {
    /**
     * Handle the given status arriving for the given agent.
     */
    override fun dispatchStatus(agent: Agent, status: Status) {
        // The graph walk and dependency updates below assume they run on the main thread, so this
        // is checked before any state is read or changed.
        MainHandler.assertMainThread()

        // An error does not stop startup: the remaining uninitialized agents are still started
        // before the error is reported.
        if (status.isError()) {
            Log.warn(logTag, "$statusPrefix${agent.getAgentName()}$statusSeparator${status.statusCode}")

            // start every agent whose init has not been called yet
            val graph = this.platform.agentGraph
            // Agents whose init was already called are only logged, so this loop never initializes
            // an agent twice.
            for (otherAgent in graph.agentList) {
                if (!otherAgent.isInitCalled()) {
                    (otherAgent as BaseAgent).initialize(this)
                } else {
                    Log.verbose(logTag, "$skippedPrefix${otherAgent.getAgentName()}$initializedSuffix")
                }
            }
            agent.getAgentName()
            // The error is reported with the failing agent, and the early return keeps its
            // dependents from being notified.
            this.platform.onStatusReady(status, agent)
            return
        }
        Log.info(logTag, "$dispatchPrefix${agent.getAgentName()}")

        val graph = this.platform.agentGraph
        // A null registry key gives an empty dependent list, so such an agent takes the completion
        // branch below.
        val agentName = AgentRegistry.keyOf(agent)
        val dependents: List<Agent> =
            if (agentName == null) emptyList() else graph.dependentsByName[agentName] ?: emptyList()
        if (dependents.isEmpty()) {
            Log.info(logTag, "$completionPrefix${agent.getAgentName()}$completionSuffix")

            val p = this.platform
            // Returns at the first agent that is not ready, so OK is sent only from a call made
            // when every agent in the graph is ready.
            for (reported in p.agentGraph.agents.values) {
                if (!reported.isReady()) {
                    return
                }
            }
            // Time since platform start in milliseconds; for example, a start of 1000 and a
            // current time of 3500 give 2500.
            val epsilon = System.currentTimeMillis() - p.startTimeMillis
            Log.info(logTag, "$elapsedPrefix$epsilon$elapsedSuffix")
            // OK is passed with a null agent, unlike the error path, which passes the failing
            // agent.
            p.onStatusReady(StatusCodes.OK, null)
        } else {
            Log.info(logTag, "$waitingPrefix${agent.getAgentName()}$countPrefix${dependents.size}$countSuffix")
            for (dependent in dependents) {
                // Only dependents for which addDependencyResolved returns true are initialized
                // here; the others stay waiting for later calls.
                if (dependent.addDependencyResolved(agentName)) {
                    Log.info(logTag, "$notifyPrefix${dependent.getAgentName()}")
                    (dependent as BaseAgent).initialize(this)
                }
            }
        }
    }

    /**
     * These log texts are lateinit, so they must be assigned before the first log call; the
     * companion init block does this by calling initStrings.
     */
    companion object {
        private lateinit var logTag: String
        private lateinit var dispatchPrefix: String
        private lateinit var statusSeparator: String
        private lateinit var statusPrefix: String
        private lateinit var skippedPrefix: String
        private lateinit var initializedSuffix: String
        private lateinit var completionPrefix: String
        private lateinit var completionSuffix: String
        private lateinit var elapsedPrefix: String
        private lateinit var elapsedSuffix: String
        private lateinit var waitingPrefix: String
        private lateinit var countPrefix: String
        private lateinit var countSuffix: String
        private lateinit var notifyPrefix: String

        @Suppress("UNUSED_PRIVATE_PROPERTY")
        private lateinit var agentTypeName: String

        @Suppress("UNUSED_PRIVATE_PROPERTY")
        private lateinit var agentParamName: String

        @Suppress("UNUSED_PRIVATE_PROPERTY")
        private lateinit var listParamName: String

        @Suppress("UNUSED_PRIVATE_PROPERTY")
        private lateinit var resultParamName: String

        @Suppress("UNUSED_PRIVATE_PROPERTY")
        private lateinit var hubUninitName: String

        @Suppress("UNUSED_PRIVATE_PROPERTY")
        private lateinit var statusParamName: String

        @Suppress("UNUSED_PRIVATE_PROPERTY")
        private lateinit var dependentsParamName: String

        /**
         * Passing true assigns every field twice, once through the nested call with false; passing
         * false assigns each field once.
         */
        @JvmStatic
        fun initStrings(again: Boolean) {
            if (again) {
                initStrings(false)
            }
            statusSeparator = StringDecoder.decode("")
            listParamName = StringDecoder.decode("")
            logTag = StringDecoder.decode("")
            statusParamName = StringDecoder.decode("")
            statusPrefix = StringDecoder.decode("")
            hubUninitName = StringDecoder.decode("")
            skippedPrefix = StringDecoder.decode("")
            elapsedSuffix = StringDecoder.decode("")
            countSuffix = StringDecoder.decode("")
            waitingPrefix = StringDecoder.decode("")
            agentParamName = StringDecoder.decode("")
            initializedSuffix = StringDecoder.decode("")
            completionPrefix = StringDecoder.decode("")
            dispatchPrefix = StringDecoder.decode("")
            resultParamName = StringDecoder.decode("")
            elapsedPrefix = StringDecoder.decode("")
            countPrefix = StringDecoder.decode("")
            notifyPrefix = StringDecoder.decode("")
            dependentsParamName = StringDecoder.decode("")
            completionSuffix = StringDecoder.decode("")
            agentTypeName = StringDecoder.decode("")
        }

        init {
            initStrings(false)
        }
    }
}
