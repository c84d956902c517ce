package app.stats

import com.netflix.cl.model.game.StatItem
import com.netflix.games.progression.stats.StatRecord
import com.netflix.games.progression.stats.db.Stat
import java.util.UUID

/**
 * Maps submitted records to stored [Stat] rows and rows to their logging form, and holds the retry
 * rule for rows the service could not take.
 */
class StatMappers {

    /** A new row for [record] of the profile [profileGuid], not yet tried. */
    fun toStat(record: StatRecord, profileGuid: String): Stat =
        Stat(UUID.randomUUID().toString(), profileGuid, record.name, System.currentTimeMillis(), record.value.toLong(), 0, 0L)

    fun toStatItem(stat: Stat): StatItem = StatItem(stat.category, stat.key, stat.timestamp.toString())

    /** A row is kept for another try while it has had fewer than [MAX_ATTEMPTS] tries. */
    fun isRetryable(stat: Stat): Boolean = stat.count < MAX_ATTEMPTS

    /** The version a row takes on its first retry: the time of that retry. */
    fun defaultVersion(): Long = System.currentTimeMillis()

    companion object {
        const val MAX_ATTEMPTS = 3

        @JvmField
        val INSTANCE = StatMappers()
    }
}
