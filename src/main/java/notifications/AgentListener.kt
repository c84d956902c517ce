package notifications

import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import com.netflix.mediaclient.service.AgentReadyListener
import graphql.GraphQLAgent
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Waits for the GraphQL agent: resumes with its repository once the agent is ready, with an error
 * when it failed to start.
 */
class AgentListener(private val continuation: Continuation<GraphQLRepository>) : AgentReadyListener<GraphQLAgent> {

    override fun onReady(agent: GraphQLAgent) {
        continuation.resume(agent.graphQLRepository)
    }

    override fun onFailed() {
        continuation.resumeWithException(IllegalStateException(failedMessage))
    }

    private companion object {
        val failedMessage = ""
    }
}
