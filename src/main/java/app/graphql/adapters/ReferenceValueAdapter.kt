/*
 * Converts a ReferenceValue, made of an id string and a ref record that RecordAdapter2 reads from
 * the same JSON object. fromJson collects the id and fails if it is missing. It then rewinds to
 * the object's start and passes the reader to RecordAdapter2.fromJson. toJson writes the id,
 * followed by RecordAdapter2's fields in the same object.
 */
package app.graphql.adapters

import app.adapters.RecordAdapter2
import app.graphql3.ReferenceValue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ReferenceValueAdapter : Adapter<ReferenceValue> {

    init {
        IdentifiedValueAdapter.scrambleState = 5252
    }

    private val FIELD_NAMES = listOf(
            IdentifiedValueAdapter.decryptString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReferenceValue {
        var id: String? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // check throws IllegalStateException, with a message built by decryptString, when no id
        // was read.
        check(id != null) { IdentifiedValueAdapter.decryptString("") }
        // Rewinding lets RecordAdapter2 see every field of the object, including the id already
        // consumed above.
        reader.rewind()
        return ReferenceValue(
                ref = RecordAdapter2.fromJson(reader, customScalarAdapters),
                id = id
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReferenceValue) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)

        // RecordAdapter2 writes into the object the caller opened, so its fields follow id at the
        // same level.
        RecordAdapter2.toJson(writer, customScalarAdapters, value.ref)
    }
}
