package graphqlclient

import app.lifecycle.MessageStatus
import app.network.VolleyRequestAgent
import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.parseJsonResponse
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.apollographql.apollo3.network.NetworkTransport
import com.netflix.nfgsdk.internal.graphql.impl.request.NetflixApolloMslVolleyRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The Apollo client's transport: each operation goes to the server at [endpoint] as an MSL request
 * ([NetflixApolloMslVolleyRequest]) through the request agent, which holds it back until the MSL agent is
 * ready. The server's GraphQL JSON is parsed into the operation's response; a request that fails, or that
 * the agent won't send or can't address, ends in an [ApolloNetworkException].
 */
class GraphQLNetworkTransport(val endpoint: String, private val agent: VolleyRequestAgent) : NetworkTransport {

    override fun <D : Operation.Data> execute(request: ApolloRequest<D>): Flow<ApolloResponse<D>> = flow {
        val adapters = request.executionContext[CustomScalarAdapters] ?: CustomScalarAdapters.Empty
        val json = suspendCancellableCoroutine<String> { continuation ->
            val volleyRequest = NetflixApolloMslVolleyRequest(
                request.operation,
                adapters,
                request.httpHeaders.orEmpty(),
                object : NetflixApolloMslVolleyRequest.Listener {
                    override fun onResult(json: String) {
                        if (continuation.isActive) continuation.resume(json)
                    }

                    override fun onFailure(status: MessageStatus?) {
                        if (continuation.isActive) {
                            continuation.resumeWithException(
                                ApolloNetworkException("" + status?.statusCode, status?.cause)
                            )
                        }
                    }
                },
            )
            continuation.invokeOnCancellation { volleyRequest.cancel() }
            val sent = try {
                agent.sendRequest(volleyRequest)
            } catch (e: Exception) {
                // No endpoint or no MSL session to send it with.
                if (continuation.isActive) {
                    continuation.resumeWithException(ApolloNetworkException("" + e.message, e))
                }
                return@suspendCancellableCoroutine
            }
            // Not sent and not held back for the MSL agent: the agent refused it.
            if (!sent && !agent.pendingRequests.contains(volleyRequest) && continuation.isActive) {
                continuation.resumeWithException(ApolloNetworkException("" + request.operation.name()))
            }
        }
        emit(
            request.operation.parseJsonResponse(json, adapters)
                .newBuilder()
                .requestUuid(request.requestUuid)
                .build()
        )
    }

    override fun dispose() {
    }
}
