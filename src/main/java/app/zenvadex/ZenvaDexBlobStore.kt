/*
 * Serves BlobStoreApi save-slot requests by handing them to the handler's sync manager and mapping
 * each outcome back to a Netflix callback. Every request method first logs the request and reads
 * the current profile GUID from the handler's user agent. When there is no GUID, it reports
 * handler.unavailableStatus() at once. Otherwise, apart from a write whose blob does not encode,
 * it calls the sync manager with an id from ZenvaDexUtils.newRequestId(). Results come back
 * through a callback lambda that calls the matching deliver method in the companion. That method
 * turns the status into NetflixResult data or an error built from status.errorCode and
 * errorDescription.
 */
package app.zenvadex

import zenvadex.logging.ZenvaDexLogHelper
import zenvadex.logging.ZenvaDexLoggerImpl
import zenvadex.sync.SyncOperation
import zenvadex.util.ZenvaDexUtils
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.mobile.CloudSaveWriteRequest
import com.netflix.cl.model.game.CloudSaveReadType
import com.netflix.cl.model.game.CloudSaveRequestStatus
import com.netflix.cl.model.game.CloudSaveWriteType
import com.netflix.games.Callback
import com.netflix.games.NetflixResult
import com.netflix.games.storage.blobs.Base64BlobContainer
import com.netflix.games.storage.blobs.BlobContainer
import com.netflix.games.storage.blobs.BlobStoreApi
import com.netflix.games.storage.blobs.ConflictResolution
import com.netflix.games.storage.blobs.DeletePlayerBlobResult
import com.netflix.games.storage.blobs.ReadPlayerBlobResult
import com.netflix.games.storage.blobs.WritePlayerBlobResult

class ZenvaDexBlobStore(service: ZenvaDexHandlerImpl) : BlobStoreApi {
    /**
     * Typed as the ZenvaDexHandler interface, but every method casts it back to
     * ZenvaDexHandlerImpl. The cast always succeeds because the constructor only accepts that
     * class.
     */
    @JvmField
    val service: ZenvaDexHandler = service

    /**
     * str is the slot id. A delete that ends in CONFLICT still reaches the caller as data,
     * carrying the Conflict from DeleteResult.
     */
    override fun deletePlayerBlob(str: String, callback: Callback<DeletePlayerBlobResult>) {
        val slotCallback = SlotHandler { statusResult -> deliverDeleteResult(callback, statusResult) }
        val handler = service as ZenvaDexHandlerImpl
        ZenvaDexLogHelper.writeBytes(handler.logger, CloudSaveWriteType.deleteSlot, str, null)
        val profileGuid = handler.userAgent?.currentProfileGuid
        if (profileGuid == null) {
            slotCallback.onResult(DeleteResult(handler.unavailableStatus()))
        } else {
            val syncManager = handler.syncManager
            val requestId = ZenvaDexUtils.newRequestId()
            syncManager.performOperation(profileGuid, str, SyncOperation.DELETE, null, slotCallback, requestId)
        }
    }

    /**
     * Unlike the other methods, listing calls syncManager.api.getSlotIds directly with the request
     * params instead of performOperation. With no profile, it reports an empty id list under the
     * unavailable status.
     */
    override fun getPlayerBlobs(callback: Callback<List<String>>) {
        val slotCallback = SlotIdsCallback { statusResult -> deliverSlotIdsResult(callback, statusResult) }
        val handler = service as ZenvaDexHandlerImpl
        ZenvaDexLogHelper.readBytes(handler.logger, CloudSaveReadType.getIds)
        val profileGuid = handler.userAgent?.currentProfileGuid
        if (profileGuid == null) {
            val status = handler.unavailableStatus()
            slotCallback.onResult(ListSlotsResult(emptyList(), status))
        } else {
            val syncManager = handler.syncManager
            val requestId = ZenvaDexUtils.newRequestId()
            syncManager.api.getSlotIds(profileGuid, requestId, syncManager.requestParams(), slotCallback)
        }
    }

    /**
     * With no profile, the ReadResult carries an empty Base64BlobContainer built from two nulls;
     * deliverReadResult passes it on only if that status is SUCCESS or CONFLICT.
     */
    override fun readPlayerBlob(str: String, callback: Callback<ReadPlayerBlobResult>) {
        val slotCallback = SlotCallback { statusResult -> deliverReadResult(callback, statusResult) }
        val handler = service as ZenvaDexHandlerImpl
        ZenvaDexLogHelper.readBytes(handler.logger, CloudSaveReadType.readId, str)
        val profileGuid = handler.userAgent?.currentProfileGuid
        if (profileGuid == null) {
            val status = handler.unavailableStatus()
            slotCallback.onResult(ReadResult(Base64BlobContainer(null, null), status))
        } else {
            val syncManager = handler.syncManager
            val requestId = ZenvaDexUtils.newRequestId()
            syncManager.performOperation(profileGuid, str, SyncOperation.READ, null, slotCallback, requestId)
        }
    }

    override fun resolveConflict(str: String, conflictResolution: ConflictResolution, callback: Callback<Unit>) {
        val slotCallback = ConflictCallback { statusResult -> deliverResolveResult(callback, statusResult) }
        val handler = service as ZenvaDexHandlerImpl
        ZenvaDexLogHelper.resolve(handler.logger, conflictResolution, str)
        val profileGuid = handler.userAgent?.currentProfileGuid
        if (profileGuid == null) {
            slotCallback.onResult(SyncResult(handler.unavailableStatus()))
        } else {
            val syncManager = handler.syncManager
            val requestId = ZenvaDexUtils.newRequestId()
            // Only ConflictResolution.KEEP_REMOTE maps to SyncOperation.KEEP_REMOTE; any other
            // resolution becomes KEEP_LOCAL.
            syncManager.performOperation(profileGuid, str, if (conflictResolution == ConflictResolution.KEEP_REMOTE) SyncOperation.KEEP_REMOTE else SyncOperation.KEEP_LOCAL, null, slotCallback, requestId)
        }
    }

    /**
     * The analytics event is logged before the profile check, so writes refused for lack of a
     * profile are still recorded as sent. handler.logger must be a ZenvaDexLoggerImpl, or the cast
     * throws ClassCastException before anything is logged or sent.
     */
    override fun writePlayerBlob(str: String, container: BlobContainer, callback: Callback<WritePlayerBlobResult>) {
        val slotCallback = ResultCallback { statusResult -> deliverWriteResult(callback, statusResult) }
        val handler = service as ZenvaDexHandlerImpl
        val zenvaDexLogger = handler.logger
        val saveSlot = CloudSaveWriteType.saveSlot
        val blob = container.blob
        val zenvaDexLoggerImpl = zenvaDexLogger as ZenvaDexLoggerImpl
        val encoded = ZenvaDexUtils.encodeBlob(blob)
        // Sizes are sent as doubles: the Base64 length and the raw byte count, each null when the
        // encoding or the blob is null.
        Logger.logEvent(CloudSaveWriteRequest(null, encoded?.length?.toDouble(), requestTag, blob?.size?.toDouble(), CloudSaveRequestStatus.sent, saveSlot, str, zenvaDexLoggerImpl.getSessionId()))
        val profileGuid = handler.userAgent?.currentProfileGuid
        val encodedData = ZenvaDexUtils.encodeBlob(container.blob)
        if (profileGuid == null) {
            slotCallback.onResult(WriteResult(handler.unavailableStatus()))
            return
        }
        // A blob for which encodeBlob returns null never reaches the sync manager and is reported
        // as SyncAction.INVALID_DATA.
        if (encodedData != null) {
            val syncManager = handler.syncManager
            val requestId = ZenvaDexUtils.newRequestId()
            syncManager.performOperation(profileGuid, str, SyncOperation.SAVE, encodedData, slotCallback, requestId)
            return
        }
        slotCallback.onResult(WriteResult(SyncAction.INVALID_DATA))
    }

    companion object {
        lateinit var resolutionMessage: String
        lateinit var resultMessage: String
        lateinit var serviceMessage: String
        lateinit var callbackParamMessage: String
        lateinit var callbackMessage: String
        lateinit var requestTag: String
        lateinit var containerMessage: String
        lateinit var profileGuidMessage: String
        lateinit var saveSlotMessage: String
        lateinit var blobContainerMessage: String
        lateinit var requestIdMessage: String
        lateinit var blobIdMessage: String
        lateinit var blobDataMessage: String
        lateinit var slotIdMessage: String

        init {
            initStrings(false)
        }

        /**
         * With reinit true, it runs the false path first and then assigns every field again.
         * requestTag is the field writePlayerBlob reads, as the tag on its write-request event.
         */
        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            slotIdMessage = SyncResult.decodeString("")
            serviceMessage = SyncResult.decodeString("")
            blobIdMessage = SyncResult.decodeString("")
            requestIdMessage = SyncResult.decodeString("")
            resolutionMessage = SyncResult.decodeString("")
            blobDataMessage = SyncResult.decodeString("")
            containerMessage = SyncResult.decodeString("")
            callbackMessage = SyncResult.decodeString("")
            callbackParamMessage = SyncResult.decodeString("")
            requestTag = SyncResult.decodeString("")
            resultMessage = SyncResult.decodeString("")
            blobContainerMessage = SyncResult.decodeString("")
            profileGuidMessage = SyncResult.decodeString("")
            saveSlotMessage = SyncResult.decodeString("")
        }

        /**
         * SUCCESS and CONFLICT both count as success, so a conflicting delete arrives as data with
         * its Conflict. Every other status becomes an error from its errorCode and the result's
         * errorDescription.
         */
        @JvmStatic
        fun deliverDeleteResult(callback: Callback<DeletePlayerBlobResult>, result: DeleteResult) {
            val status = result.status
            if (status == SyncAction.SUCCESS || status == SyncAction.CONFLICT) {
                callback.onResult(NetflixResult.withData(DeletePlayerBlobResult(result.conflict)))
            } else {
                callback.onResult(NetflixResult.withError(status.errorCode, result.errorDescription))
            }
        }

        /**
         * Only SUCCESS yields data; unlike the other deliver methods, a CONFLICT status here is
         * reported as an error.
         */
        @JvmStatic
        fun deliverSlotIdsResult(callback: Callback<List<String>>, result: ListSlotsResult) {
            val status = result.status
            if (status == SyncAction.SUCCESS) {
                callback.onResult(NetflixResult.withData(result.slotIds))
            } else {
                callback.onResult(NetflixResult.withError(status.errorCode, result.errorDescription))
            }
        }

        /**
         * Passes the container and any conflict together, so a read that ends in CONFLICT still
         * hands the caller the container it got.
         */
        @JvmStatic
        fun deliverReadResult(callback: Callback<ReadPlayerBlobResult>, result: ReadResult) {
            val status = result.status
            if (status == SyncAction.SUCCESS || status == SyncAction.CONFLICT) {
                callback.onResult(NetflixResult.withData(ReadPlayerBlobResult(result.container, result.conflict)))
            } else {
                callback.onResult(NetflixResult.withError(status.errorCode, result.errorDescription))
            }
        }

        /**
         * The caller gets only Unit on SUCCESS or CONFLICT; any other status becomes an error.
         */
        @JvmStatic
        fun deliverResolveResult(callback: Callback<Unit>, result: SyncResult) {
            val status = result.status
            if (status == SyncAction.SUCCESS || status == SyncAction.CONFLICT) {
                callback.onResult(NetflixResult.withData(Unit))
            } else {
                callback.onResult(NetflixResult.withError(status.errorCode, result.errorDescription))
            }
        }

        /**
         * Mirrors deliverDeleteResult: on SUCCESS or CONFLICT, the WritePlayerBlobResult carries
         * result.conflict, which may be null.
         */
        @JvmStatic
        fun deliverWriteResult(callback: Callback<WritePlayerBlobResult>, result: WriteResult) {
            val status = result.status
            if (status == SyncAction.SUCCESS || status == SyncAction.CONFLICT) {
                callback.onResult(NetflixResult.withData(WritePlayerBlobResult(result.conflict)))
            } else {
                callback.onResult(NetflixResult.withError(status.errorCode, result.errorDescription))
            }
        }
    }
}
