/*
 * Checks the handle availability check against a GraphQL repository that records each query and
 * then answers, throws a network exception or never returns. The first test expects the server's
 * result code to pass through unchanged. The second expects an unreachable server to map to
 * NO_NETWORK. The third cancels the check while its query waits and expects no result.
 */
package app.fetch

import app.graphql.request.RequestOptions
import app.graphql.schema.ResultCode
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.answering
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import java.util.UUID
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HandleAvailabilityCheckerTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private val sent = mutableListOf<CheckHandleAvailabilityQuery>()

    /** A server that answers the handle check with [answer], or can't be reached without one; [inFlight] never answers. */
    private fun playerWithServer(answer: CheckHandleAvailabilityQuery.Check?, inFlight: Boolean = false): UserAgent {
        val repository = object : GraphQLRepository {
            @Suppress("UNCHECKED_CAST")
            override suspend fun <D : Query.Data> sendQuery(query: Query<D>, tag: String, userToken: String): ApolloResponse<D> {
                sent.add(query as CheckHandleAvailabilityQuery)
                // awaitCancellation never returns, so an in-flight query ends only through
                // cancellation, and answer is never read.
                if (inFlight) awaitCancellation()
                if (answer == null) throw ApolloNetworkException("unreachable")
                return ApolloResponse.Builder(query, UUID.randomUUID(), CheckHandleAvailabilityQuery.Data(answer) as D).build()
            }

            override suspend fun <D : Mutation.Data> sendMutation(
                mutation: Mutation<D>, overrides: RequestOptions, tag: String, auth: Boolean, userToken: String
            ): ApolloResponse<D> = throw UnsupportedOperationException()
        }
        return answering(UserAgent::class.java, mapOf("getGraphQLRepository" to repository))
    }

    private fun check(userAgent: UserAgent) = runBlocking { HandleAvailabilityChecker(userAgent, "player.one").check() }

    @Test
    fun theServersResultCodeForTheHandleIsTheChecksResult() {
        val result = check(playerWithServer(CheckHandleAvailabilityQuery.Check("Result", ResultCode.INVALID_HANDLE, null)))
        // Exactly one query was sent, and it is equal to one built for player.one.
        assertEquals(listOf(CheckHandleAvailabilityQuery("player.one")), sent)
        assertEquals(ResultCode.INVALID_HANDLE, result.resultCode)
    }

    @Test
    fun aCheckTheNetworkCantCarryEndsWithNoNetwork() {
        assertEquals(ResultCode.NO_NETWORK, check(playerWithServer(null)).resultCode)
    }

    @Test
    fun aCheckCancelledWhileTheQueryIsInFlightEndsCancelledWithoutAResult() = runBlocking {
        var result: CheckHandleAvailabilityRequest.Result? = null
        val checking = launch { result = HandleAvailabilityChecker(playerWithServer(null, inFlight = true), "player.one").check() }
        // runBlocking runs on one thread, so yielding lets the launched check run until its query
        // is recorded and it is suspended in awaitCancellation.
        while (sent.isEmpty()) yield()
        checking.cancelAndJoin()
        // Cancellation doesn't turn into a result: the assignment never ran.
        assertNull(result)
    }
}
