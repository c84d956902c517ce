package app.stats.room

import android.content.Context
import androidx.room.Room
import app.stats2.StatsLogger
import com.netflix.games.progression.stats.db.Stat
import com.netflix.games.progression.stats.db.StatsDatabase

/**
 * The stored stats: opens [StatsDatabase] (through [factory] when one is given) and reads and
 * removes rows through its DAO. The first time a profile's rows are read, a summary of them is
 * logged; [resetCache] lets the next read log it again.
 */
class StatsRepository(
    private val context: Context,
    private val logger: StatsLogger,
    factory: Function2<*, *, *>
) {

    constructor(context: Context, logger: StatsLogger) :
        this(context, logger, { ctx: Context, name: String -> Room.databaseBuilder(ctx, StatsDatabase::class.java, name).build() })

    @Suppress("UNCHECKED_CAST")
    private val open = factory as (Context, String) -> StatsDatabase

    private val database: StatsDatabase by lazy { open(context, StatsDatabase::class.java.simpleName) }

    private val summarized = HashSet<String>()

    fun statsDao(): StatsDao = database.statsDao()

    /** The stored stats of [profileGuid]. */
    @Suppress("UNCHECKED_CAST")
    fun findStats(profileGuid: String): List<Stat> {
        val stats = (statsDao() as StatsDao2).findStats(profileGuid) as ArrayList<Stat>
        synchronized(summarized) {
            if (summarized.add(profileGuid) && stats.isNotEmpty()) {
                logger.logStatRecords(stats)
            }
        }
        return stats
    }

    /** Removes [stat]; the number of rows removed (0 when it was already gone). */
    fun statusOf(stat: Stat): Int {
        val dao = statsDao() as StatsDao2
        dao.database.assertNotSuspendingTransaction()
        dao.database.beginTransaction()
        try {
            val removed = dao.deleteAdapter.handle(stat)
            dao.database.setTransactionSuccessful()
            return removed
        } finally {
            dao.database.endTransaction()
        }
    }

    /** Forgets which profiles' summaries were logged: all of them, or only [profileGuid]'s. */
    fun resetCache(profileGuid: String?) {
        synchronized(summarized) {
            if (profileGuid == null) summarized.clear() else summarized.remove(profileGuid)
        }
    }
}
