package app.zenvadex.sync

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
}
