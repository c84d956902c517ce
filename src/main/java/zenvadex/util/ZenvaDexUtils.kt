package zenvadex.util

import app.zenvadex.sync.Defaults
import java.util.UUID

/**
 * Helpers of the blob store: request ids and the slot data's text form.
 */
object ZenvaDexUtils {

    /** A new id for a request, unique among the queued ones. */
    @JvmStatic
    fun newRequestId(): String = UUID.randomUUID().toString()

    /** The blob as the slot stores and sends it (Base64), or null without a blob. */
    @JvmStatic
    fun encodeBlob(blob: ByteArray?): String? = Defaults.encode(blob)
}
