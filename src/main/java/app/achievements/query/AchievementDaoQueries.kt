/*
 * Runs reads, observations and writes on the achievement data through Room, casting the supplied
 * dao to AchievementDatabase2 and handing each bound RoomSQLiteQuery or callable to
 * CoroutinesRoom. One-shot reads go through CoroutinesRoom.execute with a cancellation signal.
 * Observers go through CoroutinesRoom.createFlow, which runs the query again each time the table
 * named by observedTableName changes. List writes wrap per-item callables in withTransaction so
 * the batch commits or rolls back as one. All SQL text and names sit in lateinit fields that
 * initStrings fills from the object's init block, before any method can read them.
 */
package app.achievements.query

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import androidx.room.util.createCancellationSignal
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import com.netflix.games.progression.achievements.db.AchievementEntry
import kotlinx.coroutines.flow.Flow

object AchievementDaoQueries {

    /**
     * Binds key to slot 1 and limit (default 4) to slot 2 of loadByIdSql. The query is acquired
     * with exactly two slots, so the SQL must hold two placeholders. It runs outside a transaction
     * (false) and can be cancelled through the signal. AchievementListFallbackQuery turns the
     * cursor into the returned value.
     */
    suspend fun loadByIdSuspend(dao: AchievementDao, key: String, limit: Int = 4): Any {
        val db = (dao as AchievementDatabase2)
        val query = RoomSQLiteQuery.acquire(loadByIdSql, 2)
        var bindIndex = 1
        query.bindString(bindIndex, key)
        bindIndex = 2
        query.bindLong(bindIndex, limit.toLong())
        return CoroutinesRoom.execute(
            db.database,
            false,
            createCancellationSignal(),
            AchievementListFallbackQuery(db, query)
        )
    }

    /**
     * withTransaction runs removeEachSuspend inside one transaction, so an exception partway
     * through the list rolls back the removals already made. An empty list commits with no work
     * done.
     */
    suspend fun removeListSuspend(dao: AchievementDao, key: String, list: List<AchievementEntry>, limit: Int = 3): Any {
        return (dao as AchievementDatabase2).database.withTransaction { removeEachSuspend(dao, key, list, limit) }
    }

    /**
     * Runs one RemoveCallable per entry, in list order, passing the shared key and limit and only
     * the entry's title. The true flag marks each call as transactional. When called directly
     * rather than through removeListSuspend, each removal stands on its own.
     */
    suspend fun removeEachSuspend(dao: AchievementDao, key: String, list: List<AchievementEntry>, limit: Int) {
        val db = (dao as AchievementDatabase2)

        // Each execute suspends until its callable finishes, so removals never overlap.
        for (item in list) {
            CoroutinesRoom.execute(
                db.database,
                true,
                RemoveCallable(db, key, limit, item.title)
            )
        }
    }

    /**
     * Binds key and limit (default 3) the same way as loadByIdSuspend, but FinallyAchievementQuery
     * reads the cursor, and the result may be null.
     */
    suspend fun countByKeySuspend(dao: AchievementDao, key: String, limit: Int = 3): Any? {
        val db = (dao as AchievementDatabase2)
        val query = RoomSQLiteQuery.acquire(countByKeySql, 2)
        var bindIndex = 1
        query.bindString(bindIndex, key)
        bindIndex = 2
        query.bindLong(bindIndex, limit.toLong())
        return CoroutinesRoom.execute(
            db.database,
            false,
            createCancellationSignal(),
            FinallyAchievementQuery(db, query)
        )
    }

    /**
     * Builds the SQL at run time because the three lists vary in length, and each IN list needs
     * one placeholder per element. Worked example: ids [7, 8], three groupIds and two typeIds give
     * 2 + 1 + 3 + 2 + 3 + 2 + 2 = 15 bind slots.
     */
    fun observeByIdGroups(
        dao: AchievementDao,
        key: String,
        ids: List<Int>,
        groupIds: List<Int> = AchievementType.defaultGroupCodes(),
        typeIds: List<Int> = AchievementType.defaultTypeCodes()
    ): Flow<Any?> {
        val db = (dao as AchievementDatabase2)
        val stringBuilder = newStringBuilder()
        // The newline separators only shape the layout of the statement text.
        stringBuilder.append("\n")
        stringBuilder.append(groupsSqlPart1)
        stringBuilder.append("\n")
        stringBuilder.append(groupsSqlPart2)
        val string = ""
        stringBuilder.append(string)
        val str2 = ""
        stringBuilder.append(idsPlaceholderPrefix)
        // Writes ids.size comma-separated placeholders. An empty ids list writes none.
        appendPlaceholders(stringBuilder, ids.size)
        stringBuilder.append(str2)
        stringBuilder.append("\n")
        stringBuilder.append(groupsSqlPart3)
        stringBuilder.append("\n")
        stringBuilder.append(groupsSqlRepeatedPart)
        stringBuilder.append("\n")
        stringBuilder.append(groupsPlaceholderPrefix)
        // The placeholder blocks appear in the order ids, groups, types, groups, types, types. The
        // bind loops below must follow that same order.
        appendPlaceholders(stringBuilder, groupIds.size)
        stringBuilder.append(groupsSqlPart4)
        stringBuilder.append("\n")
        stringBuilder.append(groupsPlaceholderPrefix)
        appendPlaceholders(stringBuilder, typeIds.size)
        stringBuilder.append(groupsSqlPart5)
        stringBuilder.append("\n")
        stringBuilder.append(groupsSqlPart6)
        stringBuilder.append("\n")
        stringBuilder.append(groupsSqlRepeatedPart)
        stringBuilder.append("\n")
        stringBuilder.append(groupsPlaceholderPrefix)
        appendPlaceholders(stringBuilder, groupIds.size)
        stringBuilder.append(groupsSqlPart7)
        stringBuilder.append("\n")
        stringBuilder.append(groupsSqlPart8)
        stringBuilder.append("\n")
        stringBuilder.append(groupsSqlRepeatedPart)
        stringBuilder.append("\n")
        stringBuilder.append(groupsPlaceholderPrefix)
        appendPlaceholders(stringBuilder, typeIds.size)
        stringBuilder.append(groupsSqlPart9)
        stringBuilder.append("\n")
        stringBuilder.append(groupsSqlPart10)
        stringBuilder.append("\n")
        stringBuilder.append(groupsSqlRepeatedPart)
        stringBuilder.append("\n")
        stringBuilder.append(groupsPlaceholderPrefix)
        appendPlaceholders(stringBuilder, typeIds.size)
        val string2 = stringBuilder.append(groupsSqlPart11)
            .append("\n")
            .append(groupsSqlPart12)
            .append("\n")
            .toString()
        // The slot count is 1 for key, plus each list's length once for every block where it
        // appears. It must equal the number of placeholders written above.
        val acquire = RoomSQLiteQuery.acquire(
            string2,
            ids.size + 1 + groupIds.size + typeIds.size + groupIds.size + typeIds.size + typeIds.size
        )
        // key takes slot 1, and each loop starts bindIndex again from the sum of the earlier list
        // sizes. With ids [7, 8] and three groupIds, the groups start at slot 4 and the first
        // typeIds block at slot 7.
        var bindIndex = 1
        acquire.bindString(bindIndex, key)
        bindIndex = 2
        for (id in ids) {
            acquire.bindLong(bindIndex, id.toLong())
            bindIndex++
        }
        bindIndex = 2 + ids.size
        for (typeId in groupIds) {
            acquire.bindLong(bindIndex, typeId.toLong())
            bindIndex++
        }
        bindIndex = 2 + ids.size + groupIds.size
        for (sortOrder in typeIds) {
            acquire.bindLong(bindIndex, sortOrder.toLong())
            bindIndex++
        }
        bindIndex = 2 + ids.size + groupIds.size + typeIds.size
        for (sortOrder in groupIds) {
            acquire.bindLong(bindIndex, sortOrder.toLong())
            bindIndex++
        }
        bindIndex = 2 + ids.size + groupIds.size + typeIds.size + groupIds.size
        for (sortOrder in typeIds) {
            acquire.bindLong(bindIndex, sortOrder.toLong())
            bindIndex++
        }
        bindIndex = 2 + ids.size + groupIds.size + typeIds.size + groupIds.size + typeIds.size
        for (sortOrder in typeIds) {
            acquire.bindLong(bindIndex, sortOrder.toLong())
            bindIndex++
        }
        // The flow only reads (false) and queries again each time observedTableName is
        // invalidated. AchievementEntryListQuery maps each new cursor into the emitted value.
        val createFlow = CoroutinesRoom.createFlow(
            db.database,
            false,
            arrayOf(observedTableName),
            AchievementEntryListQuery(db, acquire)
        )

        return createFlow
    }

    /**
     * The single-list version: key goes in slot 1 and ids from slot 2, for ids.size + 1 slots. For
     * example, ids [1, 2, 3] fill slots 2 to 4. The default ids come from
     * AchievementType.defaultGroupCodes().
     */
    fun observeByIds(
        dao: AchievementDao,
        key: String,
        ids: List<Int> = AchievementType.defaultGroupCodes()
    ): Flow<Any?> {
        val db = (dao as AchievementDatabase2)
        val str = ""
        val stringBuilder = newStringBuilder()
        stringBuilder.append(observeIdsPrefix)
        stringBuilder.append(str)
        stringBuilder.append(idsPlaceholderPrefix)
        appendPlaceholders(stringBuilder, ids.size)
        stringBuilder.append(str)
        val statement = stringBuilder.toString()

        val acquire = RoomSQLiteQuery.acquire(statement, ids.size + 1)

        var bindIndex = 1
        acquire.bindString(bindIndex, key)
        bindIndex = 2
        for (id in ids) {
            acquire.bindLong(bindIndex, id.toLong())
            bindIndex++
        }

        return CoroutinesRoom.createFlow(
            db.database,
            false,
            arrayOf(observedTableName),
            AchievementListQuery(db, acquire)
        )
    }

    /**
     * The observing counterpart of loadByIdSuspend: key and limit (default 4) fill slots 1 and 2
     * of observeKeySql. It emits a new result each time the observed table changes.
     */
    fun observeByKey(dao: AchievementDao, key: String, limit: Int = 4): Flow<Any?> {
        val db = (dao as AchievementDatabase2)
        val query = RoomSQLiteQuery.acquire(observeKeySql, 2)
        var bindIndex = 1
        query.bindString(bindIndex, key)
        bindIndex = 2
        query.bindLong(bindIndex, limit.toLong())
        return CoroutinesRoom.createFlow(
            db.database,
            false,
            arrayOf(observedTableName),
            AchievementListQuery(db, query)
        )
    }
    /**
     * Merges each incoming entry with the stored row that matches its achievementId and title,
     * then writes every result in one InsertEntriesCallable call. Each lookup is a separate
     * non-transactional read, and the final write is a single transactional execute.
     */
    suspend fun updateEntriesSuspend(dao: AchievementDao,   array: Array<AchievementEntry> ){
        val db = (dao as AchievementDatabase2)
        val length = array.size
        val results = ArrayList<AchievementEntry>(length)
        for(idx in 0..length-1){val item = array[idx] ;
            val query = RoomSQLiteQuery.acquire(findByNamePairSql, 2)
            var p = 1
            query.bindString(p, item.achievementId)
            p = 2
            query.bindString(p, item.title)
            // Only the first matching row is used. With no match, the incoming entry is written
            // unchanged.
            val something = CoroutinesRoom.execute(
                db.database,
                false,
                createCancellationSignal(),
                AchievementQuery(db, query)
            ).firstOrNull()
            var result: AchievementEntry = item
            // When the stored and incoming types are equal, the incoming entry is kept as it is,
            // without merging.
            if (something != null) {

                if (item.type != something.type) {
                    // The entry with the higher type is the base; counters keep the larger value
                    val base = if (item.type.compareTo(something.type) >= 0) item else something
                    // copy keeps every other field of the base, but version always comes from the
                    // incoming item. For example, suppose the stored type compares higher, with
                    // sortOrder 8 and points 4, and the incoming entry has sortOrder 5, points 10
                    // and version 3. The result is stored fields with sortOrder 8, points 10 and
                    // version 3.
                    result = base.copy(
                        sortOrder = item.sortOrder.coerceAtLeast(something.sortOrder),
                        points = item.points.coerceAtLeast(something.points),
                        version = item.version
                    )

                }
            }
            // results keeps the input array's order and size, one entry per input.
            results.add(result)
        }
        // One transactional execute writes the whole merged batch. An empty input still runs the
        // callable, with an empty array.
        CoroutinesRoom.execute(
            db.database,
            true,
            InsertEntriesCallable(db, results.toTypedArray())
        )
    }
    /**
     * Uses the same transactional wrapper as removeListSuspend, but runs UpsertCallable for each
     * item; limit defaults to 5.
     */
    suspend fun upsertListSuspend(dao: AchievementDao, key: String, list: List<AchievementEntry>, limit: Int = 5): Any {
        return (dao as AchievementDatabase2).database.withTransaction { upsertEachSuspend(dao, key, list, limit) }
    }

    /**
     * Only item.title is taken from each entry, together with the shared key and limit.
     */
    suspend fun upsertEachSuspend(dao: AchievementDao, key: String, list: List<AchievementEntry>, limit: Int) {
        val db = (dao as AchievementDatabase2)
        for (item in list) {
            CoroutinesRoom.execute(
                db.database,
                true,
                UpsertCallable(db, key, limit, item.title)
            )
        }
    }

    /**
     * Binds key and limit (default 5) in slots 1 and 2 of findByKeySql and reads the cursor
     * through AchievementEntryQuery.
     */
    suspend fun findByKeySuspend(dao: AchievementDao, key: String, limit: Int = 5): Any {
        val db = (dao as AchievementDatabase2)
        val query = RoomSQLiteQuery.acquire(findByKeySql, 2)
        var bindIndex = 1
        query.bindString(bindIndex, key)
        bindIndex = 2
        query.bindLong(bindIndex, limit.toLong())
        return CoroutinesRoom.execute(
            db.database,
            false,
            createCancellationSignal(),
            AchievementEntryQuery(db, query)
        )
    }

    /**
     * Reading any of these lateinit fields before initStrings has assigned it throws
     * UninitializedPropertyAccessException. The init block below assigns them all when the object
     * is first used.
     */
    private lateinit var observeGroupsError: String
    private lateinit var groupsSqlPart1: String
    private lateinit var groupsSqlPart2: String
    private lateinit var groupsSqlPart3: String
    private lateinit var groupsSqlPart6: String
    private lateinit var groupsSqlPart11: String
    private lateinit var groupsSqlPart12: String
    private lateinit var groupsSqlRepeatedPart: String
    private lateinit var groupsPlaceholderPrefix: String
    private lateinit var groupsSqlPart4: String
    private lateinit var groupsSqlPart5: String
    private lateinit var groupsSqlPart7: String
    private lateinit var groupsSqlPart8: String
    private lateinit var groupsSqlPart9: String
    private lateinit var groupsSqlPart10: String
    private lateinit var observeIdsError: String
    private lateinit var observeIdsPrefix: String
    private lateinit var idsPlaceholderPrefix: String
    private lateinit var suspendDefaultError: String
    private lateinit var observeKeyError: String
    private lateinit var observeKeySql: String
    /**
     * The single table every flow here watches. Writes to other tables cause no new emission.
     */
    private lateinit var observedTableName: String
    private lateinit var illegalStateMessage: String
    private lateinit var findByNamePairSql: String
    private lateinit var upsertDefaultError: String
    private lateinit var findByKeySql: String
    private lateinit var loadByIdSql: String
    private lateinit var countByKeySql: String
    private lateinit var byIdDefaultError: String
    private lateinit var countDefaultError: String
    private lateinit var removeDefaultError: String

    /**
     * With seed true it first calls itself with false, so the assignments run twice. With false
     * they run once. Each field is assigned from CountQuery.xorWithTable.
     */
    fun initStrings(seed: Boolean) {
        if (seed) {
            initStrings(!seed)
        }
        countByKeySql = CountQuery.xorWithTable("")
        observeGroupsError = CountQuery.xorWithTable("")
        findByKeySql = CountQuery.xorWithTable("")
        idsPlaceholderPrefix = CountQuery.xorWithTable("")
        observedTableName = CountQuery.xorWithTable("")
        groupsPlaceholderPrefix = CountQuery.xorWithTable("")
        groupsSqlPart7 = CountQuery.xorWithTable("")
        findByNamePairSql = CountQuery.xorWithTable("")
        suspendDefaultError = CountQuery.xorWithTable("")
        groupsSqlPart1 = CountQuery.xorWithTable("")
        upsertDefaultError = CountQuery.xorWithTable("")
        loadByIdSql = CountQuery.xorWithTable("")
        groupsSqlPart4 = CountQuery.xorWithTable("")
        countDefaultError = CountQuery.xorWithTable("")
        groupsSqlPart10 = CountQuery.xorWithTable("")
        observeKeyError = CountQuery.xorWithTable("")
        groupsSqlRepeatedPart = CountQuery.xorWithTable("")
        observeIdsError = CountQuery.xorWithTable("")
        groupsSqlPart3 = CountQuery.xorWithTable("")
        groupsSqlPart2 = CountQuery.xorWithTable("")
        groupsSqlPart6 = CountQuery.xorWithTable("")
        groupsSqlPart11 = CountQuery.xorWithTable("")
        byIdDefaultError = CountQuery.xorWithTable("")
        groupsSqlPart8 = CountQuery.xorWithTable("")
        observeIdsPrefix = CountQuery.xorWithTable("")
        groupsSqlPart5 = CountQuery.xorWithTable("")
        groupsSqlPart12 = CountQuery.xorWithTable("")
        illegalStateMessage = CountQuery.xorWithTable("")
        groupsSqlPart9 = CountQuery.xorWithTable("")
        removeDefaultError = CountQuery.xorWithTable("")
        observeKeySql = CountQuery.xorWithTable("")
    }

    /**
     * Passes false, so the assignments run a single time before any method of the object can read
     * the fields.
     */
    init {
        initStrings(false)
    }
}
