/*
 * Wraps a Room RequestDatabase that is opened on first use, and forwards insert, update, lookups,
 * listing and counting to its requestDao. Each method obtains the database on Dispatchers.IO. It
 * then calls the DAO method after that withContext block returns.
 */
package app.zenvadex.queue

import android.content.Context
import androidx.room.Room
import prefs.PrefsStore
import com.netflix.nfgsdk.internal.zenvadex.queue.db.RequestDatabase
import com.netflix.nfgsdk.internal.zenvadex.queue.db.RequestEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class RequestQueueStore(val context: Context) {
    /**
     * This store is built as soon as the class is constructed, apart from the database.
     */
    val dbHelper = PrefsStore(context, AccessController.decode(""))
    lateinit var database: RequestDatabase
    val mutex = Mutex()

    // Opens the database on first use; the mutex keeps concurrent callers from opening it twice.
    private suspend fun ensureDatabase(): RequestDatabase = mutex.withLock {
        if (!::database.isInitialized) {
            // The database file is named after the simple name of the RequestDatabase class.
            database = Room.databaseBuilder(context, RequestDatabase::class.java, RequestDatabase::class.java.simpleName).build()
        }
        // The value is returned inside withLock, so every caller receives the instance that was
        // checked or assigned under the lock.
        database
    }

    suspend fun insert(entry: RequestEntry) {
        withContext(Dispatchers.IO) { ensureDatabase() }.requestDao().insert(entry)
    }

    /**
     * Key, status and kind go to the DAO unchanged, and the DAO decides which rows change.
     */
    suspend fun update(key: String, status: String, kind: String) {
        withContext(Dispatchers.IO) { ensureDatabase() }.requestDao().update(key, status, kind)
    }

    suspend fun find(key: String, scope: String): RequestEntry? {
        return withContext(Dispatchers.IO) { ensureDatabase() }.requestDao().findByKeyAndScope(key, scope)
    }

    /**
     * The DAO returns its rows as QueueKey values, not as RequestEntry.
     */
    suspend fun getAll(): List<QueueKey> {
        return withContext(Dispatchers.IO) { ensureDatabase() }.requestDao().getAll()
    }

    suspend fun getCount(): Int {
        return withContext(Dispatchers.IO) { ensureDatabase() }.requestDao().getQueueCount()
    }

    companion object {
        @JvmField
        var seed = 1346
    }
}
