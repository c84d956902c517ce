package app.stats2

import session.SessionIdProvider
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.StatEventCompleted
import com.netflix.cl.model.event.discrete.game.SummarizeStatDB
import com.netflix.cl.model.game.StatDbRecord
import com.netflix.cl.model.game.StatItem
import com.netflix.cl.model.game.StatsService
import com.netflix.games.errors.ErrorCodes
import com.netflix.games.progression.stats.db.Stat

class StatsReporter(session: SessionIdProvider?) : StatsLogger {

    @JvmField
    val session: SessionIdProvider? = session

    /**
     * The id CL events carry: the current game-play session's, or null without a session provider.
     */
    override fun getGamePlaySessionId(): String? = session?.getGamePlaySessionId();

    /**
     * Logs an error event associated with an AggregatedStat
     */
    override fun logStatError(category: String, errorCode: Int) {
        val statItem = StatItem(category, null, "")
        Logger.logEvent(StatEventCompleted(
                statItem,
                StatsService.fetchAggregatedStat,
                0L,
                ErrorCodes.getErrorString(errorCode),
                getGamePlaySessionId()
        ))
    }

    /**
     * Logs a larger set of Stat records
     */
    override fun logStatRecords(data: ArrayList<Stat>) {
        val statsDb = ArrayList<StatDbRecord>()

        //Don't log more than 50 stat records.
        for (stat: Stat in data.take(minOf(data.size, 50))) {
            statsDb.add(StatDbRecord(
                    "${stat.version}",
                    StatItem(
                            stat.category,
                            stat.key,
                            "${stat.timestamp}"
                    ),
                    stat.label,
                    stat.count
            ))
        }
        Logger.logEvent(SummarizeStatDB(statsDb.toTypedArray(), getGamePlaySessionId()))
    }
}
