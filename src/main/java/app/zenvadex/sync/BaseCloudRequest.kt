package app.zenvadex.sync

import app.zenvadex.StatusResult
import app.zenvadex.SyncAction
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.zenvadex.db.Slot
import zenvadex.SyncRequestParams
import zenvadex.ZenvaDexRepository
import zenvadex.logging.SyncEventSink

/**
 * A slot request that runs against the server for the profile [gameId] on its slot [profileId], with
 * the slot store [repository] holding the slot's copies. A subclass says how the request ends
 * ([createOperation]); [executeAction] ends it.
 */
abstract class BaseCloudRequest(
    val gameId: String,
    val profileId: String,
    val userAgent: UserAgent,
    val repository: ZenvaDexRepository
) {

    /** The outcome of the request on the slot [gameId] that ended with [syncAction]. */
    abstract fun createOperation(
        gameId: String?,
        profileId: String?,
        message: String?,
        action: String?,
        syncAction: SyncAction,
        syncParams: SyncRequestParams?
    ): StatusResult

    /** Ends the request on the slot [slotId] with [status]; [source] is where the slot's copy came from. */
    fun executeAction(
        status: SyncAction,
        slotId: String?,
        source: String?,
        params: SyncRequestParams? = null,
        message: String? = null
    ): StatusResult = createOperation(slotId, source, message, status.name, status, params)

    /**
     * Stores [slot] as the slot's copy. With [localOnly] it stays local (waiting to be uploaded), else
     * it is the copy being sent to the server now.
     */
    suspend fun saveSlot(slot: Slot, localOnly: Boolean) {
        repository.setSlotFlag(gameId, profileId)
        if (localOnly) {
            slot.state = Defaults.STATE_LOCAL
        }
        repository.saveSlot(slot)
    }

    /**
     * Keeps the local copy [slot] (with its data) over the server's: the conflicting copy is dropped and
     * [slot] waits to be uploaded as the successor of the server version it is based on.
     */
    suspend fun resolveConflict(tag: String, slot: Slot, eventSink: SyncEventSink): StatusResult {
        repository.removeSlotInState(gameId, profileId, Defaults.STATE_CONFLICT)
        slot.state = Defaults.STATE_LOCAL
        repository.saveSlot(slot)
        Log.d(tag, "$profileId ${slot.target}")
        return executeAction(SyncAction.SUCCESS, profileId, slot.source)
    }
}
