/*
 * Queues slot operations and runs them on background coroutines. Each request is stored as a
 * RequestEntry in a RequestQueueStore, and its callback object is held in a MemoryStore under the
 * entry's tag. syncSlot then finds the entry again, builds a request with Defaults.createSlot,
 * updates the entry, drops the held object and passes it to the ApiClient call chosen by the
 * entry's retryCount. One shared Mutex serializes enqueueing, while a separate Mutex for each key
 * pair serializes runs of the same slot and request. settings and userAgent are lateinit and must
 * be assigned before any queued request runs.
 */
package zenvadex.sync

import android.content.Context
import zenvadex.ZenvaDexRepository
import zenvadex.SyncRequestParams
import app.zenvadex.ConflictCallback
import app.zenvadex.ResultCallback
import app.zenvadex.SlotCallback
import app.zenvadex.SlotHandler
import app.zenvadex.queue.MemoryStore
import app.zenvadex.queue.RequestQueueStore
import app.zenvadex.sync.ApiClient
import app.zenvadex.sync.Defaults
import zenvadex.logging.ZenvaDexLoggerImpl
import com.netflix.games.storage.blobs.ConflictResolution
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.Clock
import com.netflix.nfgsdk.internal.zenvadex.queue.db.RequestEntry
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SyncManager(context: Context, logger: ZenvaDexLoggerImpl) : SyncApi {
    private val apiClient = ApiClient(context, logger)
    private val requestQueue = RequestQueueStore(context)
    private val blobStore = MemoryStore()
    /**
     * Read by requestParams and every dispatch branch; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settings: ZenvaDexRepository
    /**
     * Guards the insert into requestQueue and the put into blobStore together, so an entry and its
     * held object are added as one step.
     */
    private val lock = Mutex()
    /**
     * getOrPut creates one Mutex per (tag, requestId) pair on first use, so runs for the same pair
     * wait for each other while different pairs run in parallel.
     */
    private val mutexes = ConcurrentHashMap<Pair<String, String>, Mutex>()
    private val listener = SyncListener(this)

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope or the other launched runs.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Needed only by dispatch branches 2, 3 and 4.
     */
    lateinit var userAgent: UserAgent

    val api: ApiClient
        get() = apiClient

    /** What the slot requests run with: the local slot store. */
    fun requestParams(): SyncRequestParams = SyncRequestParams(settings)

    /**
     * Queues [operation] on the slot [slotId] of the profile [profileGuid] and runs it: the request
     * (with [data] to write, if any) is stored, [callback] is kept under [requestId] until it ran.
     */
    fun performOperation(profileGuid: String, slotId: String, operation: SyncOperation, data: String?, callback: Any, requestId: String) {
        // data becomes tag, with null turned into the empty string, and callback becomes payload;
        // the other arguments fill the rest of scheduleSync's parameters in the order it declares
        // them.
        scheduleSync(data.orEmpty(), slotId, operation, requestId, callback, profileGuid)
    }

    override fun scheduleSync(
        tag: String,
        slotId: String,
        environment: SyncOperation,
        category: String,
        payload: Any?,
        requestId: String
    ) {
        // Returns at once; both the enqueue and the run happen later on scope.
        scope.launch {
            lock.withLock {
                val entry =
                    RequestEntry(
                        0L,
                        slotId,
                        requestId,
                        tag,
                        Clock.now(),
                        category,
                        environment.ordinal
                    )
                // The entry is inserted before its object is stored, and both happen under lock.
                requestQueue.insert(entry)
                // syncSlot later reads this same entry.tag back as blobId to find the held object.
                blobStore.put(entry.tag, payload)
                Log.debug(
                    h_2.vqZ(""),
                    "${h_2.vqZ("")}$slotId${h_2.vqZ("")}$requestId${h_2.vqZ("")}$environment${h_2.vqZ("")}${entry.tag},${entry.timestamp}${h_2.vqZ("")}${requestQueue.getCount()}${h_2.vqZ("")}${blobStore.size()}}"
                )
            }
            // Runs after the lock is released, so a slow api call does not hold up other enqueues.
            syncSlot(slotId, requestId)
        }
    }

    override suspend fun syncSlot(tag: String, requestId: String) {
        val mutex = mutexes.getOrPut(Pair(tag, requestId)) { Mutex() }
        mutex.withLock {
            val entry = requestQueue.find(tag, requestId)
            // When nothing is queued under this pair, the run ends without any api call.
            if (entry == null) {
                Log.debug(h_2.vqZ(""), "${h_2.vqZ("")}$tag $requestId")
                return
            }
            val blobId = entry.tag
            val retryCount = entry.retryCount
            Log.debug(
                h_2.vqZ(""),
                "${h_2.vqZ("")}$tag $requestId${h_2.vqZ("")}$blobId${h_2.vqZ("")}$retryCount${h_2.vqZ("")}${requestQueue.getCount()}${h_2.vqZ("")}${blobStore.size()}"
            )
            // Peeked rather than removed, because the object is removed only after the queue
            // update; the local reference keeps the callback for the dispatch below.
            val peekedBlob = blobStore.peek(blobId)
            // A missing object throws here only while debug logging is enabled.
            if (peekedBlob == null && Log.isDebugEnabled()) {
                throw IllegalStateException("${h_2.vqZ("")}$blobId${h_2.vqZ("")}$entry${h_2.vqZ("")}${requestQueue.getCount()}${h_2.vqZ("")}${blobStore.keys()}")
            }
            val request = Defaults.createSlot(
                tag,
                requestId,
                blobId,
                entry.timestamp,
                entry.payload
            )
            Log.debug(
                h_2.vqZ(""),
                "${h_2.vqZ("")}$tag${h_2.vqZ("")}$requestId${h_2.vqZ("")}$blobId${h_2.vqZ("")}${blobStore.size()}"
            )
            // The queue entry is updated before the held object is removed.
            requestQueue.update(tag, requestId, blobId)

            blobStore.remove(blobId)
            // Dispatch by the operation type stored with the request
            when (retryCount) {
                0 -> {
                    // Reads the entry again after the update, so success is true only when the
                    // entry still exists and its retryCount equals SAVE's ordinal.
                    val checkExist = requestQueue.find(tag, requestId)
                    val success = checkExist != null && checkExist.retryCount == SyncOperation.SAVE.ordinal
                    apiClient.reportResult(
                        request,
                        success,
                        settings,
                        peekedBlob as ResultCallback
                    )
                }

                1 -> apiClient.syncSlotCallback(
                    request,
                    settings,
                    peekedBlob as SlotCallback
                )

                // When the built request has no target, Defaults.defaultTarget() supplies one.
                2 -> apiClient.syncWithHandler(
                    tag,
                    requestId,
                    request.target ?: Defaults.defaultTarget(),
                    settings,
                    peekedBlob as SlotHandler,
                    userAgent
                )

                // Branches 3 and 4 make the same call and differ only in passing KEEP_LOCAL or
                // KEEP_REMOTE.
                3 -> apiClient.resolveConflict(
                    tag,
                    requestId,
                    ConflictResolution.KEEP_LOCAL,
                    settings,
                    peekedBlob as ConflictCallback,
                    userAgent
                )

                4 -> apiClient.resolveConflict(
                    tag,
                    requestId,
                    ConflictResolution.KEEP_REMOTE,
                    settings,
                    peekedBlob as ConflictCallback,
                    userAgent
                )

                // The value 5 throws; values outside 0 to 5 match no branch, so the run ends with
                // no api call.
                5 -> throw IllegalStateException("${h_2.vqZ("")}$tag${h_2.vqZ("")}$requestId")
            }
        }
    }
}
