/*
 * Turns game telemetry events into InGameEventRecord objects. fromInGameEvent serializes
 * non-Custom events with Gson, and every event then goes through fromJson. fromJson rejects
 * payloads over 8000 UTF-8 bytes, parses the JSON and tags the record with a context type. A parse
 * failure does not throw: the record instead carries a single error entry and a failure context
 * type. The message fragments and keys used here sit in fields that the object's init fills
 * through decode, whose key table is built on first use.
 */
package app.telemetry

import com.netflix.games.performance.telemetry.Custom
import com.netflix.games.performance.telemetry.InGameEvent
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.JsonUtils

import kotlin.Pair
import kotlin.text.Charsets

import org.json.JSONException
import org.json.JSONObject

object GameEventConverter {

    /**
     * The limit counts encoded UTF-8 bytes, not characters: 3000 three-byte characters make 9000
     * bytes and are rejected.
     */
    private const val MAX_EVENT_DATA_BYTES = 8000

    private var keyTable: CharArray? = null

    private var eventParamName: String = ""
    private var sizeErrorSuffix: String = ""
    private var logTag: String = ""
    private var typeNameParamName: String = ""
    private var dataJsonParamName: String = ""
    private var sizeErrorPrefix: String = ""
    private var parseErrorPrefix: String = ""
    private var bytesValueName: String = ""
    private var parseFailedContextType: String = ""
    private var errorKey: String = ""

    init {
        initStrings(false)
    }

    fun initStrings(cleanupMode: Boolean) {
        if (cleanupMode) {
            initStrings(false)
        }
        eventParamName = decode("")
        sizeErrorSuffix = decode("")
        logTag = decode("")
        typeNameParamName = decode("")
        dataJsonParamName = decode("")
        sizeErrorPrefix = decode("")
        parseErrorPrefix = decode("")
        bytesValueName = decode("")
        parseFailedContextType = decode("")
        errorKey = decode("")
    }

    /** Converts an SDK InGameEvent into our InGameEventRecord. */
    @JvmStatic
    fun fromInGameEvent(event: InGameEvent, sessionId: String?): InGameEventRecord {
        // Custom events already carry their data as a JSON string, so it passes straight through.
        // Other events are serialized from their fields and get their name added as a context type
        // once more after fromJson's own tagging.
        return if (event is Custom) {
            fromJson(event.name, event.data, sessionId)
        } else {
            val json = JsonUtils.gson.toJson(event)
            fromJson(event.name, json!!, sessionId).also { it.addContextType(event.name) }
        }
    }

    /** Converts a raw event type name + JSON string into our InGameEventRecord. */
    @JvmStatic
    fun fromJson(eventTypeName: String, eventDataJson: String, sessionId: String?): InGameEventRecord {
        val bytesLength = eventDataJson.toByteArray(Charsets.UTF_8).size
        if (bytesLength > MAX_EVENT_DATA_BYTES) {
            // InGameLoggingImpl catches this IllegalArgumentException, so an oversized event ends
            // up in its error log instead of being sent.
            throw IllegalArgumentException("$sizeErrorPrefix$eventTypeName$sizeErrorSuffix")
        }

        // The flag only decides the context type; the JSON object, parsed or an error placeholder,
        // always becomes the record's data.
        val (eventData, parseSuccess) = parseEventData(eventTypeName, eventDataJson)
        return InGameEventRecord(eventData, eventTypeName, sessionId).apply {
            if (parseSuccess) addContextType(eventTypeName) else addContextType(parseFailedContextType)
        }
    }

    private fun parseEventData(eventTypeName: String, eventDataJson: String): Pair<JSONObject, Boolean> {
        return try {
            Pair(JSONObject(eventDataJson), true)
        } catch (e: JSONException) {
            val message = parseErrorPrefix + eventTypeName
            Log.b(logTag, message, arrayOf<Any>(e))
            // The placeholder has one entry under errorKey, holding the logged message followed by
            // the parser's message, so the record still says why parsing failed.
            Pair(JSONObject(mapOf(errorKey to (message + e.message))), false)
        }
    }

    /** Decodes an obfuscated string by XOR-ing it with a generated key table. */
    fun decode(input: String): String {
        var table = keyTable
        if (table == null) {
            val size = Short.MAX_VALUE.toInt()
            val newTable = CharArray(size)
            var key = 3
            for (i in 0 until size) {
                key = (key + (key xor i) + 65) % 63
                newTable[i] = key.toChar()
            }
            keyTable = newTable
            table = newTable
        }
        val output = CharArray(input.length)
        val inputChars = input.toCharArray()
        for (i in input.indices) {
            output[i] = (inputChars[i].toInt() xor table[i].toInt()).toChar()
        }
        return String(output)
    }

}
