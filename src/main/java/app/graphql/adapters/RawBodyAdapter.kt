/*
 * Builds InfoOwnerMain from one object in two passes: a first pass picks out the required tag
 * string, then the reader is rewound and RecordAdapter parses the same object into record. toJson
 * mirrors this by writing the tag pair and then letting RecordAdapter add its own pairs to the
 * same object.
 */
package app.graphql.adapters

import app.adapters.RecordAdapter
import app.graphql3.InfoOwnerMain
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for InfoOwnerMain type
 */
object RawBodyAdapter : Adapter<InfoOwnerMain> {
    init {
        // Must be set before the field names below are decoded
        StringTable.key = 5252
    }

    private val NAMES = listOf(StringTable.decryptString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InfoOwnerMain {
        var tag: String? = null

        // This pass ends once selectName returns an index outside NAMES.
        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> tag = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Arguments are evaluated in order, so a missing tag throws IllegalStateException through
        // error() before any rewind; rewind() then returns the reader to the object's start so
        // RecordAdapter sees every key again, which needs a reader able to rewind.
        return InfoOwnerMain(
            tag = tag ?: error(StringTable.decryptString("").toString()),
            record = RecordAdapter.fromJson(reader.apply { rewind() }, customScalarAdapters)
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InfoOwnerMain) {
        writer.name(StringTable.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.tag)
        RecordAdapter.toJson(writer, customScalarAdapters, value.record)
    }
}
