/*
 * Writes a PresentValueWrapper as a single optional JSON field whose value is an object produced
 * by ObjectAdapter, or null. An Absent value produces no key at all. fromJson always throws the
 * error built by AdapterErrors.unsupportedRead, and toJson relies on the caller to open and close
 * the surrounding object.
 */
package app.adapter

import app.adapter.StringDecodingAdapter.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.adapters.AdapterErrors
import app.graphql.schema.PresentValueWrapper
import unnamed.StringTable

object OptionalObjectListAdapter : Adapter<Any> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any =
        throw AdapterErrors.unsupportedRead(
            reader,
            decodeString(""),
            customScalarAdapters,
            decodeString(""),
            decodeString(""),
        )

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        val optionalField = value as PresentValueWrapper
        if (optionalField.value is Optional.Present) {
            writer.name(decodeString(StringTable.lookup(17294)))
            // The wrapper chain runs outermost-first: optional() unwraps Present, nullable()
            // writes null for a null payload, and obj() brackets ObjectAdapter's fields with a
            // begin and an end of a nested object.
            ObjectAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, optionalField.value)
        }
    }
}
