/*
 * Reads and writes a ConditionalFragment5 object in two passes over the same JSON object. The
 * first pass collects the id string. reader.rewind() then returns to the object's start so
 * TitledItemAdapter can read it again, but only when the possibleTypes expression evaluates true
 * for that id and the query variables. toJson writes the id field, then lets
 * TitledItemAdapter.writeTo add its own fields to the same object. Loading this object resets the
 * shared IdentifiedValueAdapter.scrambleState to 5252.
 */
package app.graphql.adapters

import app.graphql3.ConditionalFragment5
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ConditionalFragmentAdapter2 : Adapter<ConditionalFragment5> {

    init {
        IdentifiedValueAdapter.scrambleState = 5252
    }

    private val FIELD_NAMES = listOf(
            IdentifiedValueAdapter.decryptString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConditionalFragment5 {
        var id: String? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing id field fails here with IllegalStateException before any rewind, so
        // titledItem is never read for an object without an id.
        check(id != null) { IdentifiedValueAdapter.decryptString("") }
        reader.rewind()
        return ConditionalFragment5(
                titledItem = if (possibleTypes(IdentifiedValueAdapter.decryptString("")).evaluate(
                                customScalarAdapters.variables(),
                                id
                        )
                ) {
                    TitledItemAdapter.fromJson(reader, customScalarAdapters)
                } else null,
                id = id
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConditionalFragment5) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)

        // writeTo runs only for a non-null titledItem, so a value whose fragment did not match
        // writes just the id field.
        value.titledItem?.let { TitledItemAdapter.writeTo(writer, customScalarAdapters, it) }
    }
}
