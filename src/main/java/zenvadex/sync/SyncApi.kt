package zenvadex.sync

/**
 * The slot request queue: requests are stored first, then run one at a time per slot and profile.
 */
interface SyncApi {
    fun scheduleSync(tag: String, slotId: String, environment: SyncOperation, category: String, payload: Any?, requestId: String)

    suspend fun syncSlot(tag: String, requestId: String)
}
