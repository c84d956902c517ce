/*
 * Wraps one lazily opened Room database of save slots and gives each query or write its own
 * suspend function. Every function first awaits withIoDispatcher, which builds the database under
 * a mutex on the IO dispatcher and caches it in the database field. It then casts the DAO to
 * SlotDaoImpl and hands a prepared query or write callable to CoroutinesRoom.execute. Reads run
 * outside a transaction with a cancellation signal, and writes run inside one. The summary
 * functions turn the rows either into one event passed to Logger, sent only when a listener is
 * present, or into debug log lines.
 */
package zenvadex

import android.content.Context
import androidx.room.CoroutinesRoom
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import app.zenvadex.sync.Defaults
import zenvadex.logging.ZenvaDexLoggerImpl
import zenvadex.logging.SyncEventSink
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.SummarizeCloudSaveDB
import com.netflix.cl.model.game.CloudSaveDbRecord
import com.netflix.cl.model.game.SlotStatus
import com.netflix.mediaclient.Log
import com.netflix.nfgsdk.internal.zenvadex.db.ZenvaDexDatabase
import com.netflix.nfgsdk.internal.zenvadex.db.Slot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import prefs.PrefsStore

/**
 * Low-level Room database manager. Direct database operations only —
 * no upload/download logic, no sync orchestration, no app-lifecycle hooks.
 */
class ZenvaDexRepository(context: Context, listener: ZenvaDexLoggerImpl?) {

    /**
     * Null until the first withIoDispatcher call; after that, the same instance is returned to
     * every caller. It is only written while the mutex is held.
     */
    var database: ZenvaDexDatabase? = null
    val context: Context = context
    /**
     * Holds the constructor's ZenvaDexLoggerImpl, so the cast in summarizeSlots always succeeds;
     * when it is null, summarizeSlots still runs its query but sends no event.
     */
    val listener: SyncEventSink? = listener
    val dbHelper = PrefsStore(context, databaseName)
    val tag: String = StringQuery.decodeString("")
    /**
     * Guards the check-and-build in withIoDispatcher so two coroutines arriving together cannot
     * each build a database.
     */
    val mutex = Mutex()

    companion object {
        @JvmField
        val databaseName: String = StringQuery.decodeString("")
    }

    // Opens the database once, off the main thread.
    suspend fun withIoDispatcher(): ZenvaDexDatabase =
        withContext(Dispatchers.IO) {
            // Without the lock, two callers could both see null and build two separate Room
            // instances. The elvis returns the cached instance, so only the first call reaches
            // build and stores the result through also.
            mutex.withLock {
                database ?: Room.databaseBuilder(context, ZenvaDexDatabase::class.java, databaseName)
                    .build()
                    .also { database = it }
            }
        }

    suspend fun findSlotByIndexAndKey(index: Int, key: String): Slot? {
        val dao = withIoDispatcher().dao() as SlotDaoImpl
        // The second argument of acquire is the number of bound arguments. Binding positions are
        // 1-based, so the key goes to 1 and the index to 2.
        val query = RoomSQLiteQuery.acquire(StringQuery.decodeString(""), 2)
        query.bindString(1, key)
        query.bindLong(2, index.toLong())
        val signal = createCancellationSignal()
        // False means no transaction is opened for this read, and the signal lets cancelling the
        // calling coroutine cancel the query.
        return CoroutinesRoom.execute(dao.database, false, signal, QuerySlotCallable(dao, query))
    }

    suspend fun saveSlot(slot: Slot) {
        val dao = withIoDispatcher().dao() as SlotDaoImpl
        // True runs the insert callable inside a transaction.
        CoroutinesRoom.execute(dao.database, true, InsertSlotCallable(dao, slot))
    }

    suspend fun findSlotByNameAndVersion(name: String, key: String, version: Int): Slot? {
        val dao = withIoDispatcher().dao() as SlotDaoImpl
        val query = RoomSQLiteQuery.acquire(StringQuery.decodeString(""), 3)
        query.bindString(1, name)
        query.bindString(2, key)
        query.bindLong(3, version.toLong())
        val signal = createCancellationSignal()
        return CoroutinesRoom.execute(dao.database, false, signal, QuerySlotAltCallable(dao, query))
    }

    suspend fun updateSlotValues(name: String, key: String, value: String) {
        val dao = withIoDispatcher().dao() as SlotDaoImpl
        CoroutinesRoom.execute(dao.database, true, UpdateThreeStringsCallable(dao, name, key, value))
    }

    suspend fun findSlotsByIndices(name: String, key: String, indices: List<Int>): List<Slot> {
        val dao = withIoDispatcher().dao() as SlotDaoImpl
        val builder = newStringBuilder()
        builder.append(StringQuery.decodeString(""))
        builder.append("")
        builder.append(StringQuery.decodeString(""))
        builder.append("")
        builder.append(StringQuery.decodeString(""))
        val size = indices.size
        // appendPlaceholders writes one placeholder per list element, comma separated, so the SQL
        // matches the bind loop below.
        appendPlaceholders(builder, size)
        // The argument count is the two fixed strings plus one per index. For indices [4, 7], name
        // binds at 1, key at 2, 4 at 3 and 7 at 4, giving 4. An empty list adds no placeholders
        // and binds only the two strings.
        val query = RoomSQLiteQuery.acquire(
            builder.append(StringQuery.decodeString("")).toString(),
            size + 2
        )
        query.bindString(1, name)
        query.bindString(2, key)
        // Starts at 3 because positions 1 and 2 already hold name and key.
        var bindIndex = 3
        for (index in indices) {
            query.bindLong(bindIndex, index.toLong())
            bindIndex++
        }
        val signal = createCancellationSignal()
        return CoroutinesRoom.execute(dao.database, false, signal, SlotListQuery(dao, query))
    }

    suspend fun setSlotFlag(name: String, key: String) {
        val dao = withIoDispatcher().dao() as SlotDaoImpl
        CoroutinesRoom.execute(dao.database, true, UpdateStringsIntCallable(dao, name, key, 0))
    }

    suspend fun getDistinctSlotNames(name: String): List<String> {
        val result = ArrayList<String>()
        val dao = withIoDispatcher().dao() as SlotDaoImpl
        val query = RoomSQLiteQuery.acquire(StringQuery.decodeString(""), 1)
        query.bindString(1, name)
        val signal = createCancellationSignal()
        val slots = CoroutinesRoom.execute(dao.database, false, signal, SlotListLookup(dao, query))
        // Only slots whose status is not remote are collected.
        slots.filter { it.state != Defaults.STATE_REMOTE }.map { result.add(it.cacheKey) }
        // distinct keeps the first occurrence of each key in row order, so keys [a, b, a] become
        // [a, b].
        return result.distinct()
    }

    suspend fun removeSlot(slot: Slot) {
        val dao = withIoDispatcher().dao() as SlotDaoImpl
        CoroutinesRoom.execute(dao.database, true, InsertSlotCallable(dao, slot))
    }

    suspend fun findSlotByNameKeyAndTag(name: String, key: String, tag: String): Slot? {
        val dao = withIoDispatcher().dao() as SlotDaoImpl
        val query = RoomSQLiteQuery.acquire(StringQuery.decodeString(""), 3)
        query.bindString(1, name)
        query.bindString(2, key)
        query.bindString(3, tag)
        val signal = createCancellationSignal()
        return CoroutinesRoom.execute(dao.database, false, signal, QuerySlotGuardedCallable(dao, query))
    }

    suspend fun updateSlotFlag(name: String, key: String) {
        val dao = withIoDispatcher().dao() as SlotDaoImpl
        CoroutinesRoom.execute(dao.database, true, UpdateStringsIntAltCallable(dao, name, key, 0))
    }

    /** The server version the slot [key] of the profile [name] is at, if the store knows one. */
    suspend fun lookupSlot(name: String, key: String): String? {
        val dao = withIoDispatcher().dao() as SlotDaoImpl
        val query = RoomSQLiteQuery.acquire(StringQuery.decodeString(""), 2)
        query.bindString(1, name)
        query.bindString(2, key)
        val signal = createCancellationSignal()
        return CoroutinesRoom.execute(dao.database, false, signal, StringQuery(dao, query))
    }

    /** Drops the row of the slot [key] of the profile [name] that is in the sync [state]. */
    suspend fun removeSlotInState(name: String, key: String, state: Int) {
        val dao = withIoDispatcher().dao() as SlotDaoImpl
        // Uses the same callable as updateSlotFlag, with the caller's state in place of the fixed
        // 0.
        CoroutinesRoom.execute(dao.database, true, UpdateStringsIntAltCallable(dao, name, key, state))
    }

    suspend fun findSlotByName(name: String): Slot? {
        val dao = withIoDispatcher().dao() as SlotDaoImpl
        val query = RoomSQLiteQuery.acquire(StringQuery.decodeString(""), 1)
        query.bindString(1, name)
        val signal = createCancellationSignal()
        return CoroutinesRoom.execute(dao.database, false, signal, QuerySlotCallable(dao, query))
    }

    suspend fun renameSlotKey(name: String, key: String) {
        val dao = withIoDispatcher().dao() as SlotDaoImpl
        CoroutinesRoom.execute(dao.database, true, UpdateTwoStringsCallable(dao, name, key))
    }

    suspend fun summarizeSlots(name: String?) {
        // A null name selects a query with no bound arguments and the SlotListQuery callable. A
        // non-null name is bound as the single argument and read through SlotListLookup.
        val slots: List<Slot> = if (name != null) {
            val dao = withIoDispatcher().dao() as SlotDaoImpl
            val query = RoomSQLiteQuery.acquire(StringQuery.decodeString(""), 1)
            query.bindString(1, name)
            val signal = createCancellationSignal()
            CoroutinesRoom.execute(dao.database, false, signal, SlotListLookup(dao, query))
        } else {
            val dao = withIoDispatcher().dao() as SlotDaoImpl
            val query = RoomSQLiteQuery.acquire(StringQuery.decodeString(""), 0)
            val signal = createCancellationSignal()
            CoroutinesRoom.execute(dao.database, false, signal, SlotListQuery(dao, query))
        }

        // The query above runs whether or not a listener exists; only building and sending the
        // event is skipped when it is null.
        val sink = listener
        if (sink != null) {
            val logger = sink as ZenvaDexLoggerImpl
            val records = ArrayList<CloudSaveDbRecord>()
            for (slot in slots) {
                // The size is the etag's character count as a Double, or null when the slot has no
                // etag.
                val size: Double? = slot.etag?.length?.toDouble()
                // Maps the stored slot status onto the logging model's status.
                val status: SlotStatus = when (slot.state) {
                    // STATE_SYNCED and any state not listed here are both reported as local, so
                    // the event cannot tell them apart from STATE_LOCAL.
                    Defaults.STATE_SYNCED, Defaults.STATE_LOCAL -> SlotStatus.local
                    Defaults.STATE_REMOTE -> SlotStatus.remote
                    Defaults.STATE_CONFLICT -> SlotStatus.conflict
                    else -> SlotStatus.local
                }
                // target is parsed as a Long; a null or non-numeric value becomes null rather than
                // throwing.
                records.add(CloudSaveDbRecord(slot.payload, size, status, slot.source, slot.target?.toLongOrNull(), slot.cacheKey))
            }
            // All records go out in one event, tagged with the logger's session id.
            Logger.INSTANCE.logEvent(SummarizeCloudSaveDB(records.toTypedArray(), logger.getSessionId()))
        }
    }

    suspend fun findSlotByFlag(name: String, key: String): Slot? {
        val dao = withIoDispatcher().dao() as SlotDaoImpl
        val query = RoomSQLiteQuery.acquire(StringQuery.decodeString(""), 3)
        query.bindString(1, name)
        query.bindString(2, key)
        // The third argument is fixed at 0, so only name and key vary between calls.
        query.bindLong(3, 0L)
        val signal = createCancellationSignal()
        return CoroutinesRoom.execute(dao.database, false, signal, QuerySlotAltCallable(dao, query))
    }

    suspend fun logSlots(name: String) {
        val dao = withIoDispatcher().dao() as SlotDaoImpl
        val query = RoomSQLiteQuery.acquire(StringQuery.decodeString(""), 1)
        query.bindString(1, name)
        val signal = createCancellationSignal()
        val slots = CoroutinesRoom.execute(dao.database, false, signal, SlotListLookup(dao, query))
        for (slot in slots) {
            val data = slot.etag
            // First characters of the stored data, at most 10.
            val preview: String = if (data != null) data.substring(0, minOf(data.length, 10)) else ""
            val payload = slot.payload
            val payloadSuffix: String? = payload?.substringAfterLast("")
            val logTag = StringQuery.decodeString("")
            val builder = StringBuilder(StringQuery.decodeString("")).append(slot.cacheKey)
                .append(StringQuery.decodeString("")).append(SlotState.describe(slot.state))
                .append(StringQuery.decodeString(""))
                .append(slot.target).append(StringQuery.decodeString("")).append(preview).append('(')
            // A null etag gives an empty preview and appends null as the length, so a line is
            // still written for that slot. An etag of 25 characters shows its first 10 followed by
            // (25.
            val length: Int? = slot.etag?.length
            // Writes one debug line per slot; nothing is logged when the query returns no rows.
            Log.d(
                logTag,
                builder.append(length).append(StringQuery.decodeString("")).append(payloadSuffix)
                    .append(StringQuery.decodeString("")).append(slot.error).toString()
            )
        }
    }
}
