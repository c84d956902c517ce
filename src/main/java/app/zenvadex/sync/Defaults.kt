package app.zenvadex.sync

import android.content.Context
import android.net.ConnectivityManager
import app.graphql2.ErrorInfo
import app.zenvadex.SyncAction
import app.zenvadex.SyncResult
import com.netflix.games.storage.blobs.Base64BlobContainer
import com.netflix.games.storage.blobs.Conflict
import com.netflix.mediaclient.Log
import com.netflix.nfgsdk.internal.zenvadex.db.Slot
import java.util.Base64
import zenvadex.SyncRequestParams
import zenvadex.ZenvaDexRepository

/**
 * The cloud-save code's shared helpers: slot data travels and is stored as Base64 text.
 */
object Defaults {

    /** [bytes] as Base64 text, or null without bytes. */
    @JvmStatic
    fun encode(bytes: ByteArray?): String? = bytes?.let { Base64.getEncoder().encodeToString(it) }

    /** The bytes of the Base64 text [data], or null without text. */
    @JvmStatic
    fun decode(data: String?): ByteArray? = data?.let { Base64.getDecoder().decode(it) }

    /**
     * A slot's sync states as the slot store keeps them (see [zenvadex.SlotState]): the server's copy,
     * a local copy waiting to be uploaded, a local copy in conflict with the server's, a local copy as
     * last synced.
     */
    const val STATE_REMOTE = 0
    const val STATE_LOCAL = 1
    const val STATE_CONFLICT = 2
    const val STATE_SYNCED = 3

    /**
     * The local copy a queued request writes: the slot [slotId] of the profile [profileGuid] with
     * its Base64 [data] (null for a deletion), waiting to be uploaded; it has no server version yet.
     * The request's id and time stay with the queued request (SyncManager logs them), not the slot.
     */
    @JvmStatic
    fun createSlot(slotId: String, profileGuid: String, requestId: String, timestamp: Long, data: String?): Slot =
        Slot(slotId, profileGuid, data, STATE_LOCAL, null, null, null)

    /** The server version of a slot the server has never seen. */
    @JvmStatic
    fun defaultTarget(): String = ""

    /** The server requests' helpers go by these names too. */
    @JvmStatic
    val handler: Defaults
        get() = this

    @JvmStatic
    val dataSource: Defaults
        get() = this

    /**
     * The local copy a deletion of the slot [profileId] of the profile [gameId] writes: no data
     * ([slotPayload] null), based on the server version [cloudPath] the store knows, else [deviceId].
     */
    @JvmStatic
    fun createSlot(gameId: String, profileId: String, deviceId: String, slotPayload: String?, nameKey: String?, cloudPath: String?): Slot =
        Slot(profileId, gameId, slotPayload, STATE_LOCAL, nameKey, cloudPath ?: deviceId, null)

    /** The server version of a slot copy that has none yet. */
    @JvmStatic
    fun resolveDeviceId(): String = defaultTarget()

    /**
     * Whether a slot change stays local for now: true without a connected network. The request then
     * ends on the device and the copy waits to be uploaded; else it goes to the server at once.
     */
    @JvmStatic
    fun isContextActive(context: Context): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        @Suppress("DEPRECATION")
        return connectivity?.activeNetworkInfo?.isConnected != true
    }

    @JvmStatic
    fun isSyncAllowed(context: Context): Boolean = isContextActive(context)

    /**
     * The outcome a request on the slot [slotId] of the profile [profileGuid] reports: [status], unless
     * the player switched profiles while it ran.
     */
    @JvmStatic
    fun resolveAction(status: SyncAction, slotId: String?, profileGuid: String?, currentProfileGuid: String?): SyncAction {
        if (profileGuid != currentProfileGuid) {
            Log.d(TAG, "$slotId $status")
            return SyncAction.PLAYER_SWITCHED
        }
        return status
    }

    /** Whether a request that ended with [status] never reached the server: the store stays as it is. */
    @JvmStatic
    fun isDeleteOnly(status: SyncAction): Boolean =
        status == SyncAction.NETWORK_ERROR || status == SyncAction.TIMEOUT || status == SyncAction.SERVICE_UNAVAILABLE

    /** The server's copy of a slot of the profile [profileGuid], as the server answered a conflict with it. */
    @JvmStatic
    fun slotFor(profileGuid: String, info: ErrorInfo): Slot =
        Slot(info.operation, profileGuid, info.detail, STATE_REMOTE, info.source, info.extra, info.reason)

    /** [slot] of the profile [profileGuid] as the local copy in conflict, until the game resolves it. */
    @JvmStatic
    fun forSlot(profileGuid: String, slot: Slot): Slot =
        Slot(slot.cacheKey, profileGuid, slot.etag, STATE_CONFLICT, slot.source, slot.target, slot.error)

    /** What a conflict of the slot [slotId] of the profile [profileGuid] is reported with: the server's copy. */
    @JvmStatic
    suspend fun resolveParams(profileGuid: String, slotId: String, store: ZenvaDexRepository): SyncRequestParams =
        SyncRequestParams(store, store.findSlotByNameAndVersion(profileGuid, slotId, STATE_REMOTE))

    /** The conflict the game is given: the server's copy against the local one (a deletion has no data). */
    @JvmStatic
    fun conflictOf(params: SyncRequestParams): Conflict? {
        val remote = params.slot ?: return null
        return Conflict(Base64BlobContainer(remote.source, remote.etag), Base64BlobContainer(null, null))
    }

    @JvmStatic
    fun logResolution(tag: String, profileGuid: String, slotId: String, version: String, action: SyncAction, params: SyncRequestParams) {
        Log.d(tag, "$profileGuid $slotId $version $action ${params.slot?.target}")
    }

    /** After a request: logs the profile [profileGuid]'s slots as the store now holds them. */
    @JvmStatic
    suspend fun flush(profileGuid: String, store: ZenvaDexRepository) {
        store.logSlots(profileGuid)
    }

    @JvmStatic
    suspend fun syncRemote(profileGuid: String, repository: ZenvaDexRepository) = flush(profileGuid, repository)

    private val TAG: String = SyncResult.decodeString("")
}
