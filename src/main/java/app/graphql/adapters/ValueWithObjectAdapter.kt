/*
 * Converts a ValueWithObject made of a required string key and a model read by ParentAdapter.
 * fromJson reads the key, fails if it is absent, then rewinds and has ParentAdapter read the same
 * object into model with no type check. toJson writes the key, then ParentAdapter adds its own
 * fields to the same object.
 */
package app.graphql.adapters

import app.adapters.ParentAdapter
import app.adapters.ValueModel
import app.graphql3.ValueWithObject
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object ValueWithObjectAdapter : Adapter<ValueWithObject> {
    init {
        IdentifiedValueAdapter.state = 5252
    }

    private val FIELD_NAMES =
        listOf(
            IdentifiedValueAdapter.decryptString(""),
        )

    @Suppress("UNUSED_VARIABLE", "UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ValueWithObject {
        var key: String? = null
        var model: ValueModel? = null

        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> {
                    break@loop
                }
            }
        }
        // Without the key the object cannot be built, so reading stops with IllegalStateException.
        if (key == null) {
            throw IllegalStateException(IdentifiedValueAdapter.decryptString(""))
        }

        // Unlike a conditional fragment, model is read every time; rewind lets ParentAdapter start
        // from the first field.
        reader.rewind()
        model = ParentAdapter.fromJson(reader, customScalarAdapters)
        return ValueWithObject(
            key = key,
            model = model,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ValueWithObject,
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.key)
        // ParentAdapter's fields are written without a separate name, alongside the key.
        ParentAdapter.toJson(writer, customScalarAdapters, value.model)
    }
}
