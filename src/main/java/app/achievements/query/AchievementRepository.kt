package app.achievements.query

import android.content.Context
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import app.slots.SlotList
import category.CategoryTypeGame
import category.CategoryTypeOther
import com.netflix.cl.model.game.AchievementMetadata
import com.netflix.games.progression.achievements.db.AchievementDatabase
import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.mediaclient.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import prefs.PrefsStore

/**
 * Gives suspend reads and writes and observable Flow queries over one shared AchievementDatabase,
 * reopening it through reloadAll before every operation.
 */
class AchievementRepository(
    val context: Context
) {

    /**
     * Holds the refresh flag that reloadAll reads to decide whether to close and reopen the open
     * database.
     */
    val prefsStore = PrefsStore(context, i_2.vBf(""))
    /**
     * Cached open database; it is assigned and closed only inside reloadAll while mutex is held.
     */
    var database: AchievementDatabase? = null

    /**
     * Makes the check, close and reopen in reloadAll one step, so two callers cannot both open a
     * database or use one being closed.
     */
    val mutex = Mutex()

    /**
     * Returns the cached database, opening it on first use, and runs on Dispatchers.IO because
     * opening and closing touch storage.
     */
    suspend fun reloadAll(): AchievementDatabase {

        return withContext(Dispatchers.IO) {
            mutex.withLock {

                val current = database

                // The refresh flag is consulted only when a database is already open, so a flag
                // set before the first open stays set after that open.
                if (current != null && prefsStore.getRefreshFlag()) {
                    current.close()
                    database = null
                    // Clearing the flag after the close makes the next call reuse the reopened
                    // database instead of closing it again.
                    prefsStore.clearRefreshFlag()
                }

                if (database == null) {
                    database = AchievementDatabase.invokeFor(context)
                }

                // Not null here, because the branch above assigned it whenever it was null.
                database!!
            }
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeAll(category: String): Flow<List<AchievementEntry>> {
        // The database is fetched only when the Flow is collected; flatMapConcat then follows the
        // single DAO Flow for the rest of the collection.
        return flow {
            emit(reloadAll())
        }.flatMapConcat { db ->
            db.achievementDao().getForCategory(category)
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    public fun observeFiltered(category: String, slots: SlotList) : Flow<List<AchievementEntry>> {
        // Built when the method is called, not on collection; with neither category type in slots
        // the list is empty.
        val slotValues = mutableListOf<Int>().apply {
            with(slots) {
                if (items.contains(CategoryTypeGame)) {
                    addAll(AchievementStatus2.gameStatuses())
                }
                if (items.contains(CategoryTypeOther)) {
                    addAll(AchievementStatus2.otherStatuses())
                }
            }
        }
        return flow {
            emit(reloadAll())
        }.flatMapConcat { db ->
            db.achievementDao().getForCategoryAndSlots(category, slotValues)
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeByKey(key: String): Flow<List<AchievementEntry>> {
        return flow {
            emit(reloadAll())
        }.flatMapConcat { db ->
            db.achievementDao().getForKey(key)
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeKeys(keyId: String): Flow<List<AchievementEntry>> {
        return flow {
            emit(reloadAll())
        }.flatMapConcat { db ->
            db.achievementDao().getKeys(keyId)
        }
    }

    /** The number of stored rows of the profile, observed. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeSyncedCount(profileGuid: String): Flow<Int> {
        return flow {
            emit(reloadAll())
        }.flatMapConcat { db ->
            val dao = db.achievementDao() as AchievementDatabase2
            // A one-argument query whose only parameter is the profile GUID bound just below.
            val query = RoomSQLiteQuery.acquire(i_2.vBf(""), 1)
            query.bindString(1, profileGuid)
            // Room re-runs CountQuery whenever the named table changes; a null count is reported
            // as 0.
            CoroutinesRoom.createFlow(dao.database, false, arrayOf(i_2.vBf("")), CountQuery(dao, query))
                .map { (it as Int?) ?: 0 }
        }
    }

    suspend fun insert(entry: AchievementEntry) {
        val db = reloadAll()
        db.achievementDao().replaceEntries(entry)
    }

    /**
     * Builds an IN-style query at runtime because the number of ids varies; the rows are mapped by
     * AchievementQuery.
     */
    suspend fun loadByIds(key: String, keys: List<String>): List<AchievementEntry> {
        val db = reloadAll()
        val dao = db.achievementDao() as AchievementDatabase2
        val builder = newStringBuilder()
        builder.append(i_2.vBf(""))
        builder.append("")
        builder.append(i_2.vBf(""))
        val size = keys.size
        appendPlaceholders(builder, size)
        // The key is bound first, followed by one placeholder per id
        val query = RoomSQLiteQuery.acquire(builder.append("").toString(), size + 1)
        query.bindString(1, key)
        // Ids start at parameter 2 because parameter 1 holds key; with three ids the query takes 4
        // parameters and they go to 2, 3 and 4.
        var index = 2
        for (id in keys) {
            query.bindString(index, id)
            index++
        }
        val signal = createCancellationSignal()
        // The cancellation signal lets Room abort the query when the calling coroutine is
        // cancelled.
        return CoroutinesRoom.execute(dao.database, false, signal, AchievementQuery(dao, query))
    }

    /**
     * Runs a parameterless query and returns the Boolean that AchievementExistsQuery derives from
     * it.
     */
    suspend fun loadSnapshot(): Boolean {
        val db = reloadAll()
        val dao = db.achievementDao() as AchievementDatabase2
        val query = RoomSQLiteQuery.acquire(i_2.vBf(""), 0)
        val signal = createCancellationSignal()
        return CoroutinesRoom.execute(dao.database, false, signal, AchievementExistsQuery(dao, query))
    }

    /**
     * Returns null without touching the database when either argument is null or the id list is
     * empty.
     */
    suspend fun getMetadata(
        category: String?,
        achievementIds: List<String>?
    ): AchievementMetadata? {
        if (category == null || achievementIds.isNullOrEmpty()) {
            return null
        }
        val entries = loadByIds(category, achievementIds)

        // Each of the three lists skips entries whose field is null, so the arrays can differ in
        // length and need not line up by index.
        var icons = mutableListOf<String>()
        for (entry in entries) {
            val iconUrl = entry.iconUrl ?: continue
            icons.add(iconUrl)
        }
        var iconsUnlock = mutableListOf<String>()
        for (entry in entries) {
            val unlockedIconUrl = entry.unlockedIconUrl ?: continue
            iconsUnlock.add(unlockedIconUrl)
        }
        var descriptions = mutableListOf<String>()
        for (entry in entries) {
            val description = entry.description ?: continue
            descriptions.add(description)
        }
        // Arguments go in the order icons, descriptions, unlocked icons, which differs from the
        // order the lists are built.
        return AchievementMetadata(icons.toTypedArray(), descriptions.toTypedArray(), iconsUnlock.toTypedArray())
    }

    suspend fun loadEntry(type: String): List<AchievementEntry> {
        val db = reloadAll()
        val dao = db.achievementDao() as AchievementDatabase2
        val query = RoomSQLiteQuery.acquire(i_2.vBf(""), 1)
        query.bindString(1, type)
        val signal = createCancellationSignal()
        return CoroutinesRoom.execute(dao.database, false, signal, CatchingAchievementQuery(dao, query))
    }

    /**
     * Null items are dropped; each remaining entry is deleted by its achievementId and title
     * through removeEntry.
     */
    suspend fun deleteEntries(list: List<AchievementEntry?>) {
        list.filterNotNull().forEach {
            removeEntry(it.achievementId, it.title)
        }
    }

    suspend fun getAll(): List<AchievementEntry> {
        val db = reloadAll()
        val dao = db.achievementDao() as AchievementDatabase2
        val query = RoomSQLiteQuery.acquire(i_2.vBf(""), 0)
        val signal = createCancellationSignal()
        return CoroutinesRoom.execute(dao.database, false, signal, FinallyAchievementQuery(dao, query))
    }

    /**
     * Each remove and delete call fetches the database through reloadAll first, so a pending
     * refresh is applied before the change.
     */
    public suspend fun removeById(id: String) = reloadAll().achievementDao().deleteExactById(id)

    public suspend fun removeByIds(id: String, keys: List<String>) {
        val db = reloadAll()
        db.achievementDao().deleteExactByIds(id, keys)
    }

    suspend fun insertAll(entries: List<AchievementEntry>) {
        val db = reloadAll()
        val dao = db.achievementDao() as AchievementDatabase2
        // The true argument runs the insert inside a transaction.
        CoroutinesRoom.execute(dao.database, true, InsertEntriesCallable(dao, entries.toTypedArray()))
    }

    suspend fun replaceAll(entries: List<AchievementEntry>) {
        val db = reloadAll()
        db.achievementDao().replaceEntries(*entries.toTypedArray())
    }

    /**
     * Treats every entry as sharing the achievementId of the first one, and replaces the stored
     * set for that id with the given entries.
     */
    suspend fun syncEntries(entries: List<AchievementEntry>) {
        if (entries.isEmpty()) return
        val db = reloadAll()
        val dao = db.achievementDao() as AchievementDatabase2

        val type = entries.first().achievementId

        val query = RoomSQLiteQuery.acquire(i_2.vBf(""), 1)
        query.bindString(1, type)
        val signal = createCancellationSignal()
        // Read before the replace so the stored titles can be compared with the new ones below.
        val previous = CoroutinesRoom.execute(dao.database, false, signal, CatchingAchievementQuery(dao, query))
        dao.replaceEntries(*entries.toTypedArray())

        // Stored entries that are missing from the new set are deleted
        if (previous.isNotEmpty()) {
            // Matching is by title: stored titles a, b, c and new titles a, c delete only b; with
            // duplicate titles the last entry wins in each map.
            val previousMap = previous.associateBy { it.title }
            val newMap = entries.associateBy { it.title }
            val deletedKeys = previousMap.keys - newMap.keys
            deleteEntries(deletedKeys.mapNotNull { key -> previousMap[key] })
        }
    }

    public suspend fun deleteByIds(id: String, ids: List<String>) {
        var db = reloadAll()
        db.achievementDao().insertEntries(id, ids)
    }

    /**
     * Deletes one row matched by key and value inside a transaction, through DeleteEntryCallable.
     */
    public suspend fun removeEntry(key: String, value: String) = reloadAll().let { db ->
        val dao = db.achievementDao() as AchievementDatabase2
        CoroutinesRoom.execute(dao.database, true, DeleteEntryCallable(dao, key, value))
    }

    public suspend fun removeEntries(category: String) = reloadAll().achievementDao().getCategoryRows(category)

    suspend fun deleteGroup(category: String) = reloadAll().achievementDao().deleteGroupByType(category)

    /**
     * Writes every stored entry of the category to the debug log; a null category logs nothing and
     * skips the database.
     */
    public suspend fun printEntries(category: String?) {
        if (category == null) return
        val db = reloadAll()
        val dao = db.achievementDao() as AchievementDatabase2
        val query = RoomSQLiteQuery.acquire(i_2.vBf(""), 1)
        query.bindString(1, category)
        val signal = createCancellationSignal()
        val entries = CoroutinesRoom.execute(dao.database, false, signal, CatchingAchievementQuery(dao, query))
        Log.debug(
            i_2.vBf(""),
            "${i_2.vBf("")}$category"
        )
        // One line per entry, giving version, title, sort order, points and the type name.
        entries.forEach { entry ->
            Log.debug(i_2.vBf(""),
                "${i_2.vBf("")}${entry.version} ${entry.title}${i_2.vBf("")}${entry.sortOrder}${i_2.vBf("")}${entry.points}${i_2.vBf("")}${entry.type.name}${i_2.vBf("")}"
            )
        }
    }
}
