package app.zenvadex.sync

import android.content.Context
import app.zenvadex.ConflictCallback
import app.zenvadex.DeleteResult
import app.zenvadex.ListSlotsResult
import app.zenvadex.ReadResult
import app.zenvadex.ResultCallback
import app.zenvadex.SlotCallback
import app.zenvadex.SlotHandler
import app.zenvadex.SlotIdsCallback
import app.zenvadex.SyncAction
import app.zenvadex.SyncResult
import app.zenvadex.WriteResult
import com.netflix.cl.model.game.CloudSaveReadType
import com.netflix.cl.model.game.CloudSaveWriteType
import com.netflix.games.storage.blobs.Base64BlobContainer
import com.netflix.games.storage.blobs.Conflict
import com.netflix.games.storage.blobs.ConflictResolution
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.zenvadex.db.Slot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import zenvadex.SyncRequestParams
import zenvadex.ZenvaDexRepository
import zenvadex.logging.ZenvaDexLogHelper
import zenvadex.logging.ZenvaDexLoggerImpl

/**
 * Runs the slot requests [zenvadex.sync.SyncManager] takes from its queue against the slot store
 * ([ZenvaDexRepository]): a slot's rows are its local copy ([Defaults.STATE_LOCAL] until uploaded,
 * [Defaults.STATE_SYNCED] once it matches the server), the server's copy ([Defaults.STATE_REMOTE]) and,
 * when both changed, the local copy in conflict with it ([Defaults.STATE_CONFLICT]) until the game
 * resolves it. Deletions and resolutions go on to the server ([ZenvaDexSync], [SlotSyncOperation]).
 * Each request ends in exactly one callback; a store failure ends it with [SyncAction.DISK_ACCESS].
 */
class ApiClient(context: Context, logger: ZenvaDexLoggerImpl) {
    val context: Context = context
    val logger: ZenvaDexLoggerImpl = logger

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** The ids of the profile's slots that have a local copy. */
    fun getSlotIds(profileGuid: String, requestId: String, params: SyncRequestParams, callback: SlotIdsCallback) {
        scope.launch {
            val result = try {
                ListSlotsResult(params.repository.getDistinctSlotNames(profileGuid), SyncAction.SUCCESS)
            } catch (e: Exception) {
                Log.e(TAG, requestId, e)
                ListSlotsResult(emptyList(), SyncAction.DISK_ACCESS, e.message)
            }
            ZenvaDexLogHelper.read(logger, CloudSaveReadType.getIds, null, null, result.status.name)
            callback.onResult(result)
        }
    }

    /**
     * Stores [slot] as the slot's new local copy. With [localOnly] a later write of the same slot is
     * already queued, so this copy is not the one to upload. In a pending conflict it replaces the
     * conflicting copy, and the conflict is reported.
     */
    suspend fun reportResult(slot: Slot, localOnly: Boolean, repository: ZenvaDexRepository, callback: ResultCallback) {
        val result = try {
            val conflict = repository.findSlotByNameAndVersion(slot.payload, slot.cacheKey, Defaults.STATE_CONFLICT)
            // The new copy is based on the server version the local copy had.
            val baseVersion = slot.target ?: (conflict ?: localCopy(slot.payload, slot.cacheKey, repository))?.target
            val state = if (conflict != null) Defaults.STATE_CONFLICT else Defaults.STATE_LOCAL
            val stored = Slot(slot.cacheKey, slot.payload, slot.etag, state, slot.source, baseVersion, slot.error)
            repository.saveSlot(stored)
            Log.d(TAG, "${slot.cacheKey} $localOnly")
            if (conflict != null) WriteResult(SyncAction.CONFLICT, conflictOf(remoteCopy(slot.payload, slot.cacheKey, repository), stored)) else WriteResult(SyncAction.SUCCESS)
        } catch (e: Exception) {
            Log.e(TAG, slot.cacheKey, e)
            WriteResult(SyncAction.DISK_ACCESS, null, e.message)
        }
        ZenvaDexLogHelper.write(logger, CloudSaveWriteType.saveSlot, slot.cacheKey, null, result.status.name, slot.etag)
        callback.onResult(result)
    }

    /** Reads the slot of [slot]'s profile: its local copy, else the server's; a deleted slot is not found. */
    suspend fun syncSlotCallback(slot: Slot, repository: ZenvaDexRepository, callback: SlotCallback) {
        val profileGuid = slot.payload
        val slotId = slot.cacheKey
        val result = try {
            val local = localCopy(profileGuid, slotId, repository)
            val conflict = repository.findSlotByNameAndVersion(profileGuid, slotId, Defaults.STATE_CONFLICT)
            val current = local ?: repository.findSlotByNameAndVersion(profileGuid, slotId, Defaults.STATE_REMOTE)
            when {
                conflict != null -> ReadResult(containerOf(conflict), SyncAction.CONFLICT, conflictOf(remoteCopy(profileGuid, slotId, repository), conflict))
                current == null || current.etag == null -> ReadResult(Base64BlobContainer(null, null), SyncAction.NOT_FOUND)
                else -> ReadResult(containerOf(current), SyncAction.SUCCESS)
            }
        } catch (e: Exception) {
            Log.e(TAG, slotId, e)
            ReadResult(Base64BlobContainer(null, null), SyncAction.DISK_ACCESS, null, e.message)
        }
        ZenvaDexLogHelper.read(logger, CloudSaveReadType.readId, slotId, null, result.status.name, (result.container as? Base64BlobContainer)?.base64String)
        callback.onResult(result)
    }

    /**
     * Deletes the slot [slotId] of the profile [profileGuid] for [userAgent]'s player: its local copy
     * becomes a deletion (no data) of the server version [target]; the server deletes the slot then,
     * or, without a network, later ([ZenvaDexSync]).
     */
    suspend fun syncWithHandler(slotId: String, profileGuid: String, target: String, repository: ZenvaDexRepository, callback: SlotHandler, userAgent: UserAgent) {
        val result = try {
            ZenvaDexSync(profileGuid, slotId, userAgent, context, repository, logger, target).syncAll()
        } catch (e: Exception) {
            Log.e(TAG, slotId, e)
            DeleteResult(SyncAction.DISK_ACCESS, null, e.message)
        }
        callback.onResult(result)
    }

    /**
     * Ends the conflict of the slot [slotId] for [userAgent]'s player ([SlotSyncOperation]):
     * [ConflictResolution.KEEP_REMOTE] makes the server's copy the local one; otherwise the local copy
     * stays and replaces the server's version.
     */
    suspend fun resolveConflict(
        slotId: String,
        profileGuid: String,
        resolution: ConflictResolution,
        repository: ZenvaDexRepository,
        callback: ConflictCallback,
        userAgent: UserAgent
    ) {
        val result = try {
            val conflict = repository.findSlotByNameAndVersion(profileGuid, slotId, Defaults.STATE_CONFLICT)
            val remoteVersion = conflict?.target ?: Defaults.defaultTarget()
            val outcome = SlotSyncOperation(profileGuid, slotId, userAgent, context, repository, resolution, logger, remoteVersion).runSync()
            if (outcome != null) SyncResult(outcome.status, outcome.errorDescription) else SyncResult(SyncAction.UNKNOWN)
        } catch (e: Exception) {
            Log.e(TAG, slotId, e)
            SyncResult(SyncAction.DISK_ACCESS, e.message)
        }
        callback.onResult(result)
    }

    /** The slot's local copy: waiting to be uploaded, or as last synced. */
    private suspend fun localCopy(profileGuid: String, slotId: String, repository: ZenvaDexRepository): Slot? =
        repository.findSlotsByIndices(profileGuid, slotId, listOf(Defaults.STATE_LOCAL, Defaults.STATE_SYNCED))
            .minByOrNull { it.state }

    private fun containerOf(slot: Slot?): Base64BlobContainer = Base64BlobContainer(slot?.source, slot?.etag)

    /** The server's copy of the slot. */
    private suspend fun remoteCopy(profileGuid: String, slotId: String, repository: ZenvaDexRepository): Slot? =
        repository.findSlotByNameAndVersion(profileGuid, slotId, Defaults.STATE_REMOTE)

    private fun conflictOf(remote: Slot?, local: Slot?): Conflict = Conflict(containerOf(remote), containerOf(local))

    private companion object {
        val TAG: String = SyncResult.decodeString("")
    }
}
