/*
 * Checks that LeaderboardInfoFetcher and LeaderboardInfoLoader both turn a network failure from
 * the GraphQL repository into a result with ERROR_INTERNAL. The exception does not escape
 * fetchInfo.
 */
package leaderboard.entries

import app.graphql.request.RequestOptions
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.answering
import com.netflix.games.leaderboards.internal.LeaderboardStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A leaderboard's description (of either info query) that the network can't carry ends as an internal error, not as an exception. */
@RunWith(RobolectricTestRunner::class)
class LeaderboardInfoFetcherTest {
    /**
     * A repository whose every query throws ApolloNetworkException, as an unreachable network
     * would.
     */
    private val unreachable = object : GraphQLRepository {
        override suspend fun <D : Query.Data> sendQuery(query: Query<D>, tag: String, userToken: String): ApolloResponse<D> =
            throw ApolloNetworkException("unreachable")

        // Only queries are expected from the fetchers; any mutation sent would throw
        // UnsupportedOperationException instead.
        override suspend fun <D : Mutation.Data> sendMutation(
            mutation: Mutation<D>, overrides: RequestOptions, tag: String, auth: Boolean, userToken: String
        ): ApolloResponse<D> = throw UnsupportedOperationException()
    }

    @Test
    fun aDescriptionTheNetworkCantCarryEndsAsAnInternalError() {
        // The user agent is made by answering, with the throwing repository returned under
        // getGraphQLRepository, so both fetchers reach the failure through it.
        val player = answering(UserAgent::class.java, mapOf("getGraphQLRepository" to unreachable))
        // runBlocking runs the suspending fetchInfo on the test thread; a status can be read only
        // because fetchInfo returned a result instead of throwing.
        assertEquals(LeaderboardStatus.ERROR_INTERNAL, runBlocking { LeaderboardInfoFetcher(player, "weekly").fetchInfo() }.status)
        assertEquals(LeaderboardStatus.ERROR_INTERNAL, runBlocking { LeaderboardInfoLoader(player, "weekly").fetchInfo() }.status)
    }
}
