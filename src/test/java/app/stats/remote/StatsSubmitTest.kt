package app.stats.remote

import app.stats.StatMappers
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.json.jsonReader
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.apollographql.apollo3.network.NetworkTransport
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.answering
import com.netflix.games.errors.ErrorCodes
import com.netflix.games.progression.stats.StatRecord
import com.netflix.games.progression.stats.StatsException
import com.netflix.mediaclient.service.user.UserAgent
import graphql.GraphQLRepositoryImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Stored stats as the stats submitter sends them (its handler thread calls [StatsClientHolder.factory]),
 * through the user agent's GraphQL repository. The submitter's loop itself can't run here: it reads the
 * batch from, and drops answered stats in, the stats table, whose SQL is hidden (the store stops at opening).
 */
@RunWith(RobolectricTestRunner::class)
class StatsSubmitTest {
    private val stat = StatMappers.INSTANCE.toStat(StatRecord("score", 900), "profile")
    private val sent = mutableListOf<String>()

    /**
     * A server that records the variables it is sent and answers with the data [json], or can't be reached
     * without one. The answer is read with the operation's own adapter: Apollo's response parser first
     * rebuilds the variables as a map, where the stat fields' hidden names (all "") collide.
     */
    private fun playerWithServer(json: String?): UserAgent {
        val transport = object : NetworkTransport {
            override fun <D : Operation.Data> execute(request: ApolloRequest<D>): Flow<ApolloResponse<D>> = flow {
                sent += Buffer().also { buffer ->
                    BufferedSinkJsonWriter(buffer).apply { beginObject(); request.operation.serializeVariables(this, CustomScalarAdapters.Empty); endObject(); flush() }
                }.readUtf8()
                if (json == null) throw ApolloNetworkException("unreachable")
                val data = request.operation.adapter().fromJson(Buffer().writeUtf8(json).jsonReader(), CustomScalarAdapters.Empty)
                emit(ApolloResponse.Builder(request.operation, request.requestUuid, data).build())
            }

            override fun dispose() {}
        }
        val repository = GraphQLRepositoryImpl(ApolloClient.Builder().networkTransport(transport).build())
        return answering(UserAgent::class.java, mapOf("getGraphQLRepository" to repository))
    }

    @Test
    fun theAnswerForEachStatIsHandedBackAndNoNetworkKeepsTheBatchStored() {
        // The result types' names are hidden: an answered type that isn't the aggregate says the stat isn't known.
        val answered = StatsClientHolder.factory.create(playerWithServer("""{"":[{"":"StatError"}]}"""), listOf(stat), "profile")
        assertEquals(listOf(ErrorCodes.Stats.STAT_NAME_NOT_FOUND), answered.results().map { it.error?.code })
        assertEquals("""{"":"profile","":[{"":"score","":900,"":"${stat.key}"}]}""", sent.single())

        // The submitter keeps a batch that ended in NETWORK stored, untried, for the next send.
        val unreachable = assertThrows(StatsException::class.java) {
            StatsClientHolder.factory.create(playerWithServer(null), listOf(stat), "profile")
        }
        assertEquals(ErrorCodes.Common.NETWORK, unreachable.errorCode)
    }
}
