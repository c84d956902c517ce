package app.stats2

import com.netflix.games.progression.stats.db.Stat

/**
 * Logs the stats' events for the current profile.
 */
interface StatsLogger {
    fun getGamePlaySessionId(): String?

    fun logStatError(category: String, errorCode: Int)

    fun logStatRecords(data: ArrayList<Stat>)
}
