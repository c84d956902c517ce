package notifications

import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import graphql.GraphQLAgent
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Waits for the GraphQL agent: resumes [continuation] with the agent's repository once the agent is
 * ready, or with an error when it failed to start.
 */
class AgentListener(
    private val continuation: Continuation<GraphQLRepository>,
) : AgentReadyListener<Agent> {

    override fun onReady(agent: Agent) {
        continuation.resume((agent as GraphQLAgent).graphQLRepository)
    }

    override fun onFailed() {
        continuation.resumeWithException(IllegalStateException(StringDecoder.xorString("")))
    }
}
