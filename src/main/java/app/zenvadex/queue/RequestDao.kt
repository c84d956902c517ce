/*
 * Suspending access to queued requests; every call must run from a coroutine.
 */
package app.zenvadex.queue

import com.netflix.nfgsdk.internal.zenvadex.queue.db.RequestEntry

/**
 * The queued requests of [com.netflix.nfgsdk.internal.zenvadex.queue.db.RequestDatabase]
 * (its implementation is [RequestDaoImpl]).
 */
interface RequestDao {
    suspend fun insert(entry: RequestEntry)

    suspend fun update(key: String, status: String, kind: String)

    /**
     * Null when no entry matches both the key and the scope.
     */
    suspend fun findByKeyAndScope(key: String, scope: String): RequestEntry?

    suspend fun getAll(): List<QueueKey>

    suspend fun getQueueCount(): Int
}
