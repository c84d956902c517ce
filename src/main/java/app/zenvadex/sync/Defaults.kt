package app.zenvadex.sync

import com.netflix.nfgsdk.internal.zenvadex.db.Slot
import java.util.Base64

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

    /** A slot's sync states as the slot store keeps them (see [zenvadex.SlotState]). */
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
}
