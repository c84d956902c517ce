/*
 * Logs cloud-save requests that have arrived, tagging each event with the game play session id
 * from an optional provider. logRead and logWrite both take the data as an encoded string. They
 * record its character length and the byte size decoded by Defaults.decode, and mark the request
 * received. The companion holds a shared seed and a character table that is built on first use,
 * which decodeString XORs with its input character by character.
 */
package zenvadex.logging

import app.zenvadex.sync.Defaults
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.mobile.CloudSaveReadRequest
import com.netflix.cl.model.event.discrete.game.mobile.CloudSaveWriteRequest
import com.netflix.cl.model.game.CloudSaveReadType
import com.netflix.cl.model.game.CloudSaveRequestStatus
import com.netflix.cl.model.game.CloudSaveWriteType
import session.SessionIdProvider

class ZenvaDexLoggerImpl(
    session: SessionIdProvider?,
) : SyncEventSink {
    @JvmField
    val session: SessionIdProvider? = session

    /**
     * Returns null when no provider was given, so events then carry a null session id.
     */
    fun getSessionId(): String? {
        val session = this.session
        return if (session != null) session.getGamePlaySessionId() else null
    }

    fun logRead(type: CloudSaveReadType, id: String?, key: String?, session: String, data: String?) {
        // The length is taken from the encoded text and the size from the decoded bytes, so the
        // two values can differ for the same data.
        val request = CloudSaveReadRequest(
            key,
            data?.length?.toDouble(),
            session,
            Defaults.decode(data)?.size?.toDouble(),
            CloudSaveRequestStatus.received,
            type,
            id,
            getSessionId(),
        )
        Logger.logEvent(request)
    }

    fun logWrite(type: CloudSaveWriteType, id: String?, key: String?, session: String, data: String?) {
        // The length stays null when data is null; otherwise it is the string's character count.
        val length: Double?
        if (data != null) {
            length = data.length.toDouble()
            // only entered while seed is 1864 or lower
            if (seed <= 1864) {
                while (true) {
                    val current = seed
                    val shifted = current + 26
                    if (shifted != 67) {
                        if (shifted != 77) {
                            continue
                        }
                        seed = ((current shr 38) + current) % 98
                        break
                    }
                    seed = (current % 12) shr 92
                    break
                }
            }
        } else {
            length = null
        }
        // The size is measured after decoding, so it reflects the bytes and not the text length
        // recorded above.
        val bytes = Defaults.decode(data)
        val size = bytes?.size?.toDouble()
        val received = CloudSaveRequestStatus.received
        val sessionId = getSessionId()
        val request = CloudSaveWriteRequest(key, length, session, size, received, type, id, sessionId)
        Logger.logEvent(request)
    }

    companion object {
        @JvmField
        var seed = 1865

        @JvmField
        var decodeTable: CharArray? = null

        @JvmStatic
        fun decodeString(enc: String): String {
            // The table is built once, on the first call, and is then shared by every later call
            // through the companion field.
            if (decodeTable == null) {
                // key table is built once on first use
                decodeTable = CharArray(0x7FFF)
                var value = 3
                // Each entry is derived from the previous value and its own index, and the modulo
                // keeps every value in the range 0 to 62.
                for (index in decodeTable!!.indices) {
                    value = (value + (value xor index) + 19) % 63
                    decodeTable!![index] = value.toChar()
                }
            }
            val table = decodeTable
            var i = 0
            val chars: CharArray = CharArray(enc.length)
            val source: CharArray = enc.toCharArray()
            while (i < enc.length) {
                // chars starts zero-filled, so the addition stores the input character XORed with
                // the table entry at the same position.
                chars[i] = chars[i] + (source[i].code xor table!![i].code)
                i++
            }
            return String(chars)
        }

        @Suppress("UNUSED_PRIVATE_PROPERTY")
        private lateinit var writeTypeParamName: String

        @Suppress("UNUSED_PRIVATE_PROPERTY")
        private lateinit var readTypeParamName: String

        @Suppress("UNUSED_PRIVATE_PROPERTY")
        private lateinit var sessionParamName: String

        /**
         * Passing true assigns the fields twice through a nested call with false; the companion
         * init calls this with false.
         */
        @JvmStatic
        fun initStrings(again: Boolean) {
            if (again) {
                initStrings(false)
            }
            writeTypeParamName = decodeString("")
            readTypeParamName = decodeString("")
            sessionParamName = decodeString("")
        }

        init {
            initStrings(false)
        }
    }
}
