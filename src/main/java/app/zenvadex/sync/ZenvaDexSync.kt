/*
 * Runs cloud-save sync for one game and profile: it stores slots in the repository, uploads them
 * through GraphQlFetcher and turns the returned ErrorInfo into repository updates and a
 * DeleteResult. syncAll builds a slot and either saves it locally or saves and uploads it.
 * uploadSlot hands the fetch result to applyDecision, whose branches all finish in deleteSlot,
 * which logs the resolved action and builds the result. gameId, profileId, deviceId and store are
 * fixed per instance, and Defaults.handler is used throughout.
 */
package app.zenvadex.sync

import android.content.Context
import com.netflix.cl.model.game.CloudSaveWriteType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.zenvadex.db.Slot
import app.zenvadex.DeleteResult
import app.zenvadex.SyncAction
import zenvadex.ZenvaDexRepository
import zenvadex.SyncRequestParams
import zenvadex.logging.SyncEventSink
import zenvadex.logging.ZenvaDexLogHelper
import app.graphql2.ErrorInfo
import app.graphql2.GraphQlFetcher
import unnamed.StringTable

class ZenvaDexSync(
    val gameId: String,
    val profileId: String,
    val userAgent: UserAgent,
    val context: Context,
    val store: ZenvaDexRepository,
    val logger: SyncEventSink,
    val deviceId: String
) {

    /**
     * Looks up a stored slot by info.operation and info.path, then updates the repository
     * according to info.status. Statuses the handler marks delete-only return at once, with no
     * repository change and no flush.
     */
    suspend fun applyDecision(
        slot: Slot,
        info: ErrorInfo
    ): DeleteResult {
        val match = store.findSlotByNameKeyAndTag(gameId, info.operation, info.path)
        // Only decides whether updateSlotValues runs, and in branch 1 whether the result is
        // NOT_FOUND.
        val hasMatch = match != null

        val handler = Defaults.handler

        if (handler.isDeleteOnly(info.status)) {
            return deleteSlot(info.status, info.operation)
        }

        // Branches are chosen by the status' position in SyncAction
        val result = when (info.status.ordinal) {
            // Renames the slot key and sets the flag, then reports SUCCESS whatever info.status
            // was.
            0 -> {
                store.renameSlotKey(gameId, profileId)
                store.updateSlotFlag(gameId, profileId)
                deleteSlot(SyncAction.SUCCESS, info.operation)
            }
            // The slot from handler.slotFor is removed even when nothing matched. With a match,
            // the slot built from the passed slot is also removed, and resolveParams supplies
            // params, so the result carries a conflict.
            1 -> {
                store.removeSlot(handler.slotFor(gameId, info))
                if (hasMatch) {
                    store.updateSlotValues(gameId, profileId, info.path)
                    store.removeSlot(handler.forSlot(gameId, slot))
                    val params = handler.resolveParams(gameId, profileId, store)
                    deleteSlot(info.status, profileId, params)
                } else {
                    deleteSlot(SyncAction.NOT_FOUND, info.operation)
                }
            }
            // The only branch that copies info.reason into errorDescription. The flag is updated
            // even without a match.
            3, 12 -> {
                if (hasMatch) {
                    store.updateSlotValues(gameId, profileId, info.path)
                }
                store.updateSlotFlag(gameId, profileId)
                deleteSlot(info.status, info.operation, null, info.reason)
            }
            else -> {
                if (hasMatch) {
                    store.updateSlotValues(gameId, profileId, info.path)
                }
                deleteSlot(info.status, profileId)
            }
        }

        // Runs after every branch except the early delete-only return.
        handler.flush(gameId, store)
        return result
    }

    /**
     * The flag is set before the slot is saved. If localOnly is false, slot.state is saved
     * unchanged.
     */
    suspend fun saveSlot(slot: Slot, localOnly: Boolean) {
        store.setSlotFlag(gameId, profileId)

        if (localOnly) {
            slot.state = Defaults.STATE_LOCAL
        }

        store.saveSlot(slot)
    }

    /**
     * Logs the ids joined by the looked-up separator, fetches with the current save id, and passes
     * the fetch result to applyDecision.
     */
    suspend fun uploadSlot(source: String, slot: Slot): DeleteResult {
        val currentSaveId = store.lookupSlot(gameId, profileId)
        val separator = StringTable.lookup(19274)

        Log.d(
            source,
            buildString {
                append(StringDecoder.decode(""))
                append(gameId)
                append(StringDecoder.decode(separator))
                append(slot.payload)
                append(StringDecoder.decode(separator))
                append(deviceId)
                append(StringDecoder.decode(separator))
                append(currentSaveId)
            }
        )

        // slot.target!! throws NullPointerException before any fetch when target is null.
        val fetcher = GraphQlFetcher(
            profileId,
            currentSaveId,
            slot.target!!,
            userAgent,
            slot.cacheKey,
            logger
        )
        val result = fetcher.fetch()
        return applyDecision(slot, result)
    }

    suspend fun syncAll(): DeleteResult {
        val currentSaveId = store.lookupSlot(gameId, profileId)
        // The slot has no payload or name key, and its cloud path is the current save id.
        val slot = Defaults.handler.createSlot(
            gameId = gameId,
            profileId = profileId,
            deviceId = deviceId,
            slotPayload = null,
            nameKey = null,
            cloudPath = currentSaveId
        )
        val hasActiveConnection = Defaults.handler.isContextActive(context)

        // When isContextActive is false, the slot is saved and uploaded. Otherwise it is saved as
        // local and reported as SUCCESS, then flushed.
        return if (!hasActiveConnection) {
            saveSlot(slot, localOnly = false)
            uploadSlot(StringDecoder.decode(""), slot)
        } else {
            saveSlot(slot, localOnly = true)
            val result = deleteSlot(SyncAction.SUCCESS, profileId)
            Defaults.handler.flush(gameId, store)
            result
        }
    }

    /**
     * Makes no repository call. It resolves the final action with the current profile GUID, logs a
     * deleteSlot event with the params' slot source (or null), and returns a DeleteResult.
     */
    fun deleteSlot(
        status: SyncAction,
        key: String,
        params: SyncRequestParams? = null,
        reason: String? = null
    ): DeleteResult {
        val resolvedAction = Defaults.handler.resolveAction(status, key, gameId, userAgent.currentProfileGuid)
        val slotSource = params?.slot?.source
        ZenvaDexLogHelper.write(
            logger,
            CloudSaveWriteType.deleteSlot,
            profileId,
            slotSource,
            resolvedAction.name
        )

        // Without params the result has no conflict. With params, the handler logs the resolution
        // and conflictOf fills the conflict.
        if (params == null) {
            val separator = StringTable.lookup(19274)
            Log.d(
                StringDecoder.decode(""),
                StringDecoder.decode("") + gameId + StringDecoder.decode(separator) + profileId +
                        StringDecoder.decode(separator) + deviceId + StringDecoder.decode(separator) +
                        resolvedAction.name
            )
            return DeleteResult(
                status = resolvedAction,
                errorDescription = reason
            )
        }

        Defaults.handler.logResolution(
            StringDecoder.decode(""),
            gameId,
            profileId,
            deviceId,
            resolvedAction,
            params
        )
        return DeleteResult(
            status = resolvedAction,
            conflict = Defaults.handler.conflictOf(params),
            errorDescription = reason
        )
    }

    companion object {
        const val ZERO = 0
        @JvmField
        public var seed = 9157
    }
}
