/*
 * Checks GraphQlFetcher.fetch against a GraphQLRepository built inside the test. That repository
 * records each mutation in sent, then does one of three things: it suspends until cancelled,
 * throws an IOException, or returns the given FetchResult. Each test gets a fresh UserAgent from
 * playerWithServer, runs fetch, and checks the fields of the returned ErrorInfo, or that none was
 * returned. JUnit makes a new instance per test, so sent only ever holds that test's mutations.
 */
package app.graphql2

import app.graphql.request.RequestOptions
import app.zenvadex.SyncAction
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.answering
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import java.io.IOException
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
import syncqueries.FetchQuery
import syncqueries.FetchResult
import syncschema.SuccessType
import zenvadex.logging.ZenvaDexLoggerImpl

@RunWith(RobolectricTestRunner::class)
class GraphQlFetcherTest {
    /**
     * Mutations in the order the repository received them; the cancellation test polls this list
     * to know the request has started.
     */
    private val sent = mutableListOf<FetchQuery>()

    /** A server that answers the slot deletion with [answer], or can't be reached without one; [inFlight] never answers. */
    private fun playerWithServer(answer: FetchResult?, inFlight: Boolean = false): UserAgent {
        val repository = object : GraphQLRepository {
            // No query is expected on this path, so any query call fails the test with
            // UnsupportedOperationException.
            override suspend fun <D : Query.Data> sendQuery(query: Query<D>, tag: String, userToken: String): ApolloResponse<D> =
                throw UnsupportedOperationException()

            @Suppress("UNCHECKED_CAST")
            override suspend fun <D : Mutation.Data> sendMutation(
                mutation: Mutation<D>, overrides: RequestOptions, tag: String, auth: Boolean, userToken: String
            ): ApolloResponse<D> {
                // Recorded before any branch, so the unanswered and failing cases still show up in
                // sent.
                sent.add(mutation as FetchQuery)
                // Suspends here until the calling coroutine is cancelled, so the in-flight case
                // never reaches an answer.
                if (inFlight) awaitCancellation()
                // A null answer makes the server unreachable; the message "unreachable" is what
                // the network-error test expects as the reason.
                if (answer == null) throw IOException("unreachable")
                // The unchecked cast holds because the mutation is always a FetchQuery, whose Data
                // wraps the FetchResult.
                return ApolloResponse.Builder(mutation, UUID.randomUUID(), FetchQuery.Data(answer) as D).build()
            }
        }
        // Only getGraphQLRepository is named in the map; fetch is expected to reach the server
        // through it.
        return answering(UserAgent::class.java, mapOf("getGraphQLRepository" to repository))
    }

    /**
     * The arguments go in by position: "slot-1" twice, "7" and "6". The tests trace them to the
     * FetchQuery ("slot-1", "7"), the operation "slot-1" and the path "6".
     */
    private fun fetch(userAgent: UserAgent) =
        runBlocking { GraphQlFetcher("slot-1", "7", "6", userAgent, "slot-1", ZenvaDexLoggerImpl(null)).fetch() }

    @Test
    fun theServersAnswerToASlotDeletionIsTheRequestsOutcome() {
        // The answer's "8" becomes detail, while path keeps the "6" given to the fetcher rather
        // than anything from the answer.
        val info = fetch(playerWithServer(FetchResult(SuccessType.type.name, FetchResult.Success("slot-1", "8"), null, null)))
        assertEquals(listOf(FetchQuery("slot-1", "7")), sent)
        assertEquals(SyncAction.SUCCESS, info.status)
        assertEquals("slot-1", info.operation)
        assertEquals("8", info.detail)
        assertEquals("6", info.path)
    }

    @Test
    fun aDeletionTheNetworkCantCarryEndsWithANetworkError() {
        val info = fetch(playerWithServer(null))
        assertEquals(SyncAction.NETWORK_ERROR, info.status)
        assertEquals("slot-1", info.operation)
        // The IOException's message is carried through unchanged as reason.
        assertEquals("unreachable", info.reason)
    }

    @Test
    fun aDeletionCancelledWhileInFlightEndsCancelledWithoutAResult() = runBlocking {
        var info: ErrorInfo? = null
        val deleting = launch { info = GraphQlFetcher("slot-1", "7", "6", playerWithServer(null, inFlight = true), "slot-1", ZenvaDexLoggerImpl(null)).fetch() }
        // Yields on the runBlocking thread until the mutation is recorded, so the cancel lands
        // while awaitCancellation is suspended, not before the request starts.
        while (sent.isEmpty()) yield()
        deleting.cancelAndJoin()
        // Cancellation leaves fetch without producing an ErrorInfo, so the assignment inside
        // launch never runs.
        assertNull(info)
    }
}
