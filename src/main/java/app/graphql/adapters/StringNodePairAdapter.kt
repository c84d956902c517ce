/*
 * Reads and writes SlotSnapshot, which pairs a required slot client id string with a required
 * nested NodeRef parsed by StringValueAdapter3. Keys resolve through their index in NAMES and are
 * written back in the same order.
 */
package app.graphql.adapters

import app.graphql3.NodeRef
import app.graphql3.SlotSnapshot
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Adapter for SlotSnapshot type
 */
object StringNodePairAdapter : Adapter<SlotSnapshot> {
    /**
     * Kotlin runs this init block before the NAMES initializer below, so the key is set when the
     * names are decoded.
     */
    init {
        // Must be set before the field names below are decoded
        StringTable.key = 5252
    }

    private val NAMES = listOf(StringTable.decryptString(""), StringTable.decryptString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SlotSnapshot {
        var slotClientId: String? = null
        var currentSnapshot: NodeRef? = null

        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> slotClientId = StringAdapter.fromJson(reader, customScalarAdapters)
                // obj() without true parses the nested object straight from the stream, without
                // buffering it first.
                1 -> currentSnapshot = StringValueAdapter3.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both fields are required: if either key is absent after the loop, !! throws
        // NullPointerException, with slotClientId checked first.
        return SlotSnapshot(
            slotClientId = slotClientId!!,
            currentSnapshot = currentSnapshot!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SlotSnapshot) {
        writer.name(StringTable.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.slotClientId)
        writer.name(StringTable.decryptString(""))
        StringValueAdapter3.obj().toJson(writer, customScalarAdapters, value.currentSnapshot)
    }
}
