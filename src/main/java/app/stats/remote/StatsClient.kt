package app.stats.remote

import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.games.NetflixResult
import com.netflix.games.errors.ErrorCodes
import com.netflix.games.progression.stats.AggregatedStat
import com.netflix.games.progression.stats.StatsException
import com.netflix.games.progression.stats.db.Stat
import com.netflix.mediaclient.service.user.UserAgent

/**
 * Talks to the stats service for [userAgent]'s player.
 *
 * The service's stats operations are not part of this tree (only their result models are), so
 * there is nothing to send: every call fails as the service being unavailable, which keeps
 * submitted stats stored for a later try.
 */
class StatsClient(private val userAgent: UserAgent) {

    /** The aggregate of the stat [key] for the current profile. */
    fun fetch(key: String): NetflixResult<AggregatedStat> = throw unavailable()

    /** Sends [stats] of the profile [profileGuid]. */
    fun submit(stats: List<Stat>, profileGuid: String): StatsResponse = throw unavailable()

    private fun unavailable(): StatsException =
        StatsException(
            ErrorCodes.Common.SERVICE_UNAVAILABLE,
            ApolloNetworkException(ErrorCodes.getErrorString(ErrorCodes.Common.SERVICE_UNAVAILABLE), null)
        )
}
