package app.stats.remote

import app.graphql.schema.TripleValueHolder
import app.graphql3.ValueWithObject
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.games.NetflixResult
import com.netflix.games.errors.ErrorCodes
import com.netflix.games.progression.stats.AggregatedStat
import com.netflix.games.progression.stats.StatRecord
import com.netflix.games.progression.stats.StatsException
import com.netflix.games.progression.stats.SubmitStatRecordResult
import com.netflix.games.progression.stats.db.Stat
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import kotlinx.coroutines.runBlocking

/**
 * Talks to the stats service for [userAgent]'s player, through the user agent's GraphQL repository.
 * Its callers run on the stats handler thread, which waits for each answer.
 */
class StatsClient(private val userAgent: UserAgent) {

    /** The aggregate of the stat [key] for the current profile, or the error the request ended in. */
    fun fetch(key: String): NetflixResult<AggregatedStat> = try {
        send { it.sendQuery(StatAggregateQuery(key)) }.valueWithObject.toResult { it }
    } catch (e: StatsException) {
        NetflixResult.withError(e.errorCode)
    }

    /** Sends [stats] of the profile [profileGuid]; the server's result for each stat, in order. */
    fun submit(stats: List<Stat>, profileGuid: String): StatsResponse {
        val input = stats.map { TripleValueHolder(it.category, it.total.toInt(), it.key) }
        val results = send { it.sendMutation(SubmitStatsMutation(profileGuid, input)) }.results.orEmpty()
        return StatsResponse(stats.zip(results) { stat, result ->
            result.toResult { SubmitStatRecordResult(StatRecord(stat.category, stat.total.toInt()), it) }
        })
    }

    /**
     * The operation's data. No network throws [ErrorCodes.Common.NETWORK], which keeps submitted stats
     * stored; any other failure (an HTTP or GraphQL error) [ErrorCodes.Common.SERVICE_UNAVAILABLE],
     * which keeps them for a later try.
     */
    private fun <D : Operation.Data> send(operation: suspend (GraphQLRepository) -> ApolloResponse<D>): D = runBlocking {
        try {
            operation(userAgent.getGraphQLRepository()).dataAssertNoErrors
        } catch (e: ApolloNetworkException) {
            throw StatsException(ErrorCodes.Common.NETWORK, e)
        } catch (e: ApolloException) {
            throw StatsException(ErrorCodes.Common.SERVICE_UNAVAILABLE, e)
        }
    }

    /**
     * A result type with the aggregated stat is the stat's value; the other result types (their names
     * are hidden) say the stat isn't known, with the server's message where it sends one.
     */
    private fun <T> ValueWithObject?.toResult(data: (AggregatedStat) -> T): NetflixResult<T> {
        val stat = this?.model?.stats
            ?: return NetflixResult.withError(ErrorCodes.Stats.STAT_NAME_NOT_FOUND, this?.model?.description?.condition)
        return NetflixResult.withData(data(AggregatedStat(stat.statDefinitionName, stat.aggregatedStatValueAsInt)))
    }
}
