/*
 * Checks the handle suggestion fetch through the real GraphQL repository, built over an Apollo
 * client whose network transport is replaced. Because of that, the JSON parsing and the error
 * mapping run as they do in use. A transport given JSON parses it as the answer to any operation,
 * while one given none throws a network exception. An answer that holds only errors must end as
 * REQUEST_FAILED with no suggested handle, and an unreachable server as NETWORK_ERROR.
 */
package app.fetch

import app.autohandle.ErrorCode
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.parseJsonResponse
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.apollographql.apollo3.network.NetworkTransport
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.answering
import com.netflix.mediaclient.service.user.UserAgent
import graphql.GraphQLRepositoryImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The handle suggestion as the server's answer comes back through the GraphQL repository. */
@RunWith(RobolectricTestRunner::class)
class ProfileFetcherTest {

    /** A server that answers every operation with [json], or can't be reached without one. */
    private fun playerWithServer(json: String?): UserAgent {
        val transport = object : NetworkTransport {
            override fun <D : Operation.Data> execute(request: ApolloRequest<D>): Flow<ApolloResponse<D>> = flow {
                if (json == null) throw ApolloNetworkException("unreachable")
                // The parsed response is given the request's uuid, so it is tied to the request it
                // answers.
                emit(request.operation.parseJsonResponse(json).newBuilder().requestUuid(request.requestUuid).build())
            }

            override fun dispose() {}
        }
        val repository = GraphQLRepositoryImpl(ApolloClient.Builder().networkTransport(transport).build())
        return answering(UserAgent::class.java, mapOf("getGraphQLRepository" to repository))
    }

    private fun fetch(userAgent: UserAgent) = runBlocking { ProfileFetcher(userAgent, true, "suggestHandle").fetch() }

    @Test
    fun anErrorAnswerReachesTheCallerAsAFailedRequestAndNoNetworkAsANetworkError() {
        // data is null and errors holds one entry, so there is no handle to suggest.
        val failed = fetch(playerWithServer("""{"errors":[{"message":"handle service down"}],"data":null}"""))
        assertEquals(ErrorCode.REQUEST_FAILED, failed.errorCode)
        assertEquals(null, failed.suggestedHandle)

        assertEquals(ErrorCode.NETWORK_ERROR, fetch(playerWithServer(null)).errorCode)
    }
}
