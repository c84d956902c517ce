/*
 * Reads and writes an OptionalValueHolder whose one field is a nested object that may be JSON
 * null. Both directions use ValueWithObjectAdapter wrapped by obj(true) and nullable(), so a null
 * value maps to JSON null and back. A field that is absent from the input leaves the holder's
 * value null.
 */
package app.graphql.adapters

import app.graphql3.OptionalValueHolder
import app.graphql3.ValueWithObject
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object OptionalNestedObjectAdapter : Adapter<OptionalValueHolder> {
    init {
        e7.KgE = 5252
    }

    private val FIELD_NAMES = listOf(e7.vfJ(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OptionalValueHolder {
        var objectField: ValueWithObject? = null

        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // obj(true) buffers the nested object before ValueWithObjectAdapter reads it,
                // which lets that adapter rewind within it. nullable() turns a JSON null into
                // Kotlin null without calling the inner adapter.
                0 -> objectField = ValueWithObjectAdapter.obj(true).nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return OptionalValueHolder(objectField)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OptionalValueHolder) {
        writer.name(e7.vfJ(""))
        // Writing uses the same wrapped adapter as fromJson, so the output has the shape that
        // fromJson accepts.
        ValueWithObjectAdapter.obj(true).nullable()
            .toJson(writer, customScalarAdapters, value.valueWithObject)
    }
}
