/*
 * Reads and writes an IdAndMeta made of a required record id string plus a meta part that
 * RecordAdapter reads from the same JSON object. fromJson first scans for the id field, then
 * rewinds so that RecordAdapter reads the object again from its start. toJson writes the id field
 * and lets RecordAdapter add its own fields to the same open object.
 */
package app.graphql.adapters

import app.adapters.RecordAdapter
import app.graphql3.IdAndMeta
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object IdAndMetaAdapter : Adapter<IdAndMeta> {
    init {
        IdentifiedValueAdapter.keySeed = 5252
    }

    private val fieldNames = listOf<String>(IdentifiedValueAdapter.decryptString(""))

    @Suppress("NAME_SHADOWING")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): IdAndMeta {
        var recordId: String? = null
        while (true) {
            // When selectName finds no more listed names, break leaves the loop before the
            // assignment, so recordId keeps the last value read.
            recordId = when (reader.selectName(
                fieldNames
            )) {
                0 -> StringAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )
                else -> break
            }
        }
        // A missing id fails here with IllegalStateException, before the meta part is read.
        check(recordId != null) { IdentifiedValueAdapter.decryptString("") }

        // The scan above consumed the object's fields; without this rewind RecordAdapter would
        // start at the end of the object.
        reader.rewind()
        val meta = RecordAdapter.fromJson(reader, customScalarAdapters)
        return IdAndMeta(recordId = recordId, meta = meta)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: IdAndMeta
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.recordId
        )
        RecordAdapter.toJson(
            writer,
            customScalarAdapters,
            value.meta)

    }

    const val sizeHint = 8
}
