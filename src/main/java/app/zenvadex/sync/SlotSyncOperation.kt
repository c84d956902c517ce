/*
 * Runs one cloud sync for a single save slot of a game and profile, and returns a status result.
 * runSync chooses the path from the conflict policy, the slot it can find, and whether the data
 * source allows sync for the context. On each path it saves or uploads that slot, or resolves a
 * conflict, and then ends through executeAction. persistSlot and the conflict path then ask the
 * data source to sync the game's remote data.
 */
package app.zenvadex.sync

import android.content.Context
import app.zenvadex.DeleteResult
import app.zenvadex.StatusResult
import app.zenvadex.SyncAction
import app.zenvadex.SyncResult
import zenvadex.ZenvaDexRepository
import zenvadex.StateHolder
import zenvadex.SyncRequestParams
import zenvadex.logging.ZenvaDexLogHelper
import zenvadex.logging.SyncEventSink
import com.netflix.games.storage.blobs.ConflictResolution
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.zenvadex.db.Slot
import unnamed.StringTable

/**
 * slotKey is written into each Slot that fetchRemoteSlot rebuilds, and it appears in the upload
 * log lines.
 */
class SlotSyncOperation(
    gameId: String, profileId: String, userAgent: UserAgent, context: Context,
    repository: ZenvaDexRepository, conflictPolicy: ConflictResolution,
    eventSink: SyncEventSink, val slotKey: String) : BaseCloudRequest(gameId, profileId, userAgent, repository) {

    val context = context

    val conflictPolicy = conflictPolicy

    val eventSink = eventSink

    /**
     * Records a SUCCESS action for this profile and device id, then calls syncRemote for the game
     * even when the result is null.
     */
    suspend fun persistSlot(deviceId: String?): SyncResult? {
        val result = executeAction(SyncAction.SUCCESS, profileId, deviceId) as SyncResult?
        Defaults.dataSource.syncRemote(gameId, repository)
        return result
    }

    /**
     * Looks first for the slot stored under STATE_CONFLICT, then for the first slot matching
     * StateHolder's key indices, and returns null if neither exists.
     */
    suspend fun fetchRemoteSlot(): Slot? {
        val stateKey = StateHolder.stateKey
        val slot = repository.findSlotByNameAndVersion(gameId, profileId, Defaults.STATE_CONFLICT) as Slot?
            ?: repository.findSlotsByIndices(gameId, profileId, stateKey.indices()).firstOrNull()
            ?: return null
        // The returned slot is a new object. It keeps only the found etag, is marked STATE_SYNCED
        // and carries slotKey, with its other fields null.
        return Slot(profileId, gameId, slot.etag, Defaults.STATE_SYNCED, null, slotKey, null)
    }

    override fun createOperation(
        gameId: String?,
        profileId: String?,
        message: String?,
        action: String?,
        syncAction: SyncAction,
        syncParams: SyncRequestParams?
    ): StatusResult {
        // The action is resolved from both the passed gameId and this operation's gameId, together
        // with the current profile GUID.
        val resolved = Defaults.dataSource.resolveAction(
            syncAction, gameId, this.gameId, userAgent.getCurrentProfileGuid()
        )
        // The resolved action's name is logged with the conflict policy before being wrapped in
        // the result.
        ZenvaDexLogHelper.resolveData(eventSink, conflictPolicy, gameId, profileId, resolved.name)
        return SyncResult(resolved, message)
    }

    suspend fun runSync(): StatusResult? {
        val separator = StringTable.getString(19274)
        // KEEP_REMOTE skips fetching and uploading, flags the slot and persists with the
        // STATE_REMOTE slot's source as device id, or null when no such slot exists.
        if (conflictPolicy === ConflictResolution.KEEP_REMOTE) {
            repository.setSlotFlag(gameId, profileId)
            val found = repository.findSlotByNameAndVersion(gameId, profileId, Defaults.STATE_REMOTE) as Slot?
            // never entered while scrambleSeed keeps its initial value
            if (scrambleSeed <= 4653) {
                while (true) {
                    val seed = scrambleSeed
                    val probe = seed + 325
                    if (probe != 54) {
                        if (probe == 64) {
                            while (true) {
                                scrambleSeed = scrambleSeed shr 25
                            }
                        }
                        if (probe != 104) {
                            continue
                        }
                    } else {
                        scrambleSeed = seed * 99
                    }
                    scrambleSeed = scrambleSeed shr 78
                }
            }
            return persistSlot(found?.source)
        }

        // With no slot to sync, the operation still persists a SUCCESS action, with no device id.
        val remote = fetchRemoteSlot() ?: return persistSlot(null)
        // Sync not allowed: the slot is saved with false. It is then either conflict-resolved or
        // uploaded directly.
        if (!Defaults.dataSource.isSyncAllowed(context)) {
            saveSlot(remote, false)
            if (!remote.isActive) {
                // An inactive slot goes to conflict resolution, and its status is returned after
                // the remote sync.
                val status = resolveConflict(StringDecoder.decode(""), remote, eventSink)
                // never entered while scrambleSeed keeps its initial value
                if (scrambleSeed <= 4653) {
                    var seed = scrambleSeed
                    while (true) {
                        seed = scrambleSeed
                        val probe = seed + 221
                        if (probe == 65) {
                            break
                        }
                        if (probe != 217) {
                            continue
                        }
                        scrambleSeed = ((seed + seed) shr 20) xor 0xa6e
                    }
                    while (true) {
                        scrambleSeed = (scrambleSeed shr 112) + seed
                    }
                }
                Defaults.dataSource.syncRemote(gameId, repository)
                return status as SyncResult
            }

            Log.a(StringDecoder.decode(""), java.lang.StringBuilder(StringDecoder.decode("")).append(gameId).append(StringDecoder.decode(separator)).append(profileId).append(StringDecoder.decode(separator)).append(slotKey).toString())
            // The upload target is the slot's own target, or the device id from the data source
            // when that is null.
            val target = if (remote.target != null) remote.target else Defaults.dataSource.resolveDeviceId()
            val uploader = ZenvaDexSync(gameId, profileId, userAgent, context, repository, eventSink, target)
            val upload = uploader.uploadSlot(StringDecoder.decode(""), remote) as DeleteResult
            Log.a(StringDecoder.decode(""), java.lang.StringBuilder(StringDecoder.decode("")).append(gameId).append(StringDecoder.decode(separator)).append(profileId).append(StringDecoder.decode(separator)).append(slotKey).append(StringDecoder.decode(separator)).append(upload.status).toString())
            // The upload's status and error description become the final action result.
            return executeAction(upload.status, profileId, null, null, upload.errorDescription)
        }

        // Sync allowed: the slot is saved with true and persisted under its own source.
        saveSlot(remote, true)
        return persistSlot(remote.source)
    }

    companion object {

        /**
         * Kept in the companion object, so every instance reads and writes one shared value.
         */
        var scrambleSeed: Int = 4654
    }
}
