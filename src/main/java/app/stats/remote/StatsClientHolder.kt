package app.stats.remote

import com.netflix.games.progression.stats.db.Stat
import com.netflix.mediaclient.service.user.UserAgent

/**
 * Holds the factory that sends a batch of stats; by default a [StatsClient] of the user agent.
 */
object StatsClientHolder {

    fun interface Factory {
        fun create(userAgent: UserAgent, stats: List<Stat>, profileGuid: String): StatsResponse
    }

    @JvmField
    var factory: Factory = Factory { userAgent, stats, profileGuid -> StatsClient(userAgent).submit(stats, profileGuid) }
}
