/*
 * Builds cloud-save analytics events and sends them through Logger.logEvent. writeBytes and
 * readBytes describe outgoing requests: they encode the raw bytes with Defaults.encode and log the
 * encoded length, the raw size, status sent and the fixed sentSession text. write, read and
 * resolveData hand off to ZenvaDexLoggerImpl, which logs received requests from an encoded string,
 * while resolve goes through writeBytes. Every method casts its SyncEventSink to
 * ZenvaDexLoggerImpl, so any other sink type throws ClassCastException. Each event takes its
 * session id from that logger.
 */
package zenvadex.logging

import app.zenvadex.sync.Defaults
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.mobile.CloudSaveReadRequest
import com.netflix.cl.model.event.discrete.game.mobile.CloudSaveWriteRequest
import com.netflix.cl.model.game.CloudSaveReadType
import com.netflix.cl.model.game.CloudSaveRequestStatus
import com.netflix.cl.model.game.CloudSaveWriteType
import com.netflix.games.storage.blobs.ConflictResolution

object ZenvaDexLogHelper {
    @Suppress("UNUSED_PRIVATE_PROPERTY")
    private lateinit var resolveMessage: String

    @Suppress("UNUSED_PRIVATE_PROPERTY")
    private lateinit var writeMessage: String

    @Suppress("UNUSED_PRIVATE_PROPERTY")
    private lateinit var writeBytesMessage: String

    @Suppress("UNUSED_PRIVATE_PROPERTY")
    private lateinit var readBytesMessage: String

    @Suppress("UNUSED_PRIVATE_PROPERTY")
    private lateinit var readMessage: String

    @Suppress("UNUSED_PRIVATE_PROPERTY")
    private lateinit var resolveDataMessage: String

    @Suppress("UNUSED_PRIVATE_PROPERTY")
    private lateinit var sessionParamName: String

    @Suppress("UNUSED_PRIVATE_PROPERTY")
    private lateinit var resolutionParamName: String

    @Suppress("UNUSED_PRIVATE_PROPERTY")
    private lateinit var writeTypeParamName: String

    @Suppress("UNUSED_PRIVATE_PROPERTY")
    private lateinit var readTypeParamName: String

    private lateinit var sentSession: String

    /**
     * Initializing this object also sets the shared ZenvaDexLoggerImpl.seed to 1865, a companion
     * value that logWrite reads.
     */
    init {
        ZenvaDexLoggerImpl.seed = 1865
        initStrings(false)
    }

    @JvmStatic
    fun initStrings(again: Boolean) {
        if (again) {
            initStrings(false)
        }
        sessionParamName = ZenvaDexLoggerImpl.decodeString("")
        resolveDataMessage = ZenvaDexLoggerImpl.decodeString("")
        readBytesMessage = ZenvaDexLoggerImpl.decodeString("")
        readTypeParamName = ZenvaDexLoggerImpl.decodeString("")
        sentSession = ZenvaDexLoggerImpl.decodeString("")
        resolutionParamName = ZenvaDexLoggerImpl.decodeString("")
        writeBytesMessage = ZenvaDexLoggerImpl.decodeString("")
        resolveMessage = ZenvaDexLoggerImpl.decodeString("")
        writeMessage = ZenvaDexLoggerImpl.decodeString("")
        readMessage = ZenvaDexLoggerImpl.decodeString("")
        writeTypeParamName = ZenvaDexLoggerImpl.decodeString("")
    }

    @JvmStatic
    fun writeBytes(
        logger: SyncEventSink,
        type: CloudSaveWriteType,
        id: String? = null,
        key: String?,
        bytes: ByteArray? = null,
    ) {
        (logger as ZenvaDexLoggerImpl).run {
            // The raw size comes from bytes.size, so 3 bytes give 3.0 and null bytes give null.
            // The encoded length depends on what Defaults.encode returns.
            val encoded = Defaults.encode(bytes)
            val request = CloudSaveWriteRequest(
                key,
                encoded?.length?.toDouble(),
                sentSession,
                bytes?.size?.toDouble(),
                CloudSaveRequestStatus.sent,
                type,
                id,
                getSessionId(),
            )
            // The event is sent from inside run, so getSessionId above reads the cast logger's
            // session provider.
            Logger.logEvent(request)
        }
    }

    @JvmStatic
    fun readBytes(
        logger: SyncEventSink,
        type: CloudSaveReadType,
        id: String? = null,
        key: String? = null,
        bytes: ByteArray? = null,
    ) {
        (logger as ZenvaDexLoggerImpl).run {
            // Same construction as writeBytes, except that the read type is used and the request
            // is built as a read event.
            val encoded = Defaults.encode(bytes)
            val request = CloudSaveReadRequest(
                key,
                encoded?.length?.toDouble(),
                sentSession,
                bytes?.size?.toDouble(),
                CloudSaveRequestStatus.sent,
                type,
                id,
                getSessionId(),
            )
            Logger.logEvent(request)
        }
    }

    /**
     * Unlike writeBytes, the caller supplies the session text and already-encoded data, and the
     * event is marked received rather than sent.
     */
    @JvmStatic
    fun write(
        logger: SyncEventSink,
        type: CloudSaveWriteType,
        id: String? = null,
        key: String?,
        session: String,
        data: String? = null,
    ) {
        (logger as ZenvaDexLoggerImpl).logWrite(type, id, key, session, data)
    }

    @JvmStatic
    fun read(
        logger: SyncEventSink,
        type: CloudSaveReadType,
        id: String? = null,
        key: String? = null,
        session: String,
        data: String? = null,
    ) {
        (logger as ZenvaDexLoggerImpl).logRead(type, id, key, session, data)
    }

    @JvmStatic
    fun resolve(
        logger: SyncEventSink,
        resolution: ConflictResolution,
        id: String? = null,
        key: String? = null,
    ) {
        (logger as ZenvaDexLoggerImpl).run {
            // KEEP_REMOTE maps to resolveSlotRemote and every other resolution maps to
            // resolveSlotLocal. No bytes are passed, so the raw size in the event is null.
            writeBytes(this, when (resolution) {
                ConflictResolution.KEEP_REMOTE -> {
                    CloudSaveWriteType.resolveSlotRemote
                }
                else -> {
                    CloudSaveWriteType.resolveSlotLocal
                }
            }, id, key)
        }
    }

    @JvmStatic
    fun resolveData(
        logger: SyncEventSink,
        resolution: ConflictResolution,
        id: String? = null,
        key: String? = null,
        session: String,
        data: String? = null,
    ) {
        (logger as ZenvaDexLoggerImpl).run {
            // Uses the same resolution mapping as resolve, but the event goes through logWrite and
            // is marked received, carrying the caller's session and data.
            logWrite(when (resolution) {
                ConflictResolution.KEEP_REMOTE -> {
                    CloudSaveWriteType.resolveSlotRemote
                }
                else -> {
                    CloudSaveWriteType.resolveSlotLocal
                }
            }, id, key, session, data)
        }
    }
}
