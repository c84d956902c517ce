/*
 * Writes an OptionalInput as at most one JSON name/value pair, and throws on any attempt to read
 * one. When the input's value is absent nothing is written, so a caller that wraps this adapter in
 * obj(), as ComplexInputAdapter does for postalCode, emits an empty object.
 */
package app.adapter

import app.graphql.adapters.AdapterErrors
import app.graphql.schema.OptionalInput
import app.graphql.schema.TwoOptionalFields
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional
import unnamed.StringTable

object OptionalFieldInputAdapter : Adapter<Any> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
        // Reading always throws the error built by AdapterErrors.unsupportedRead.
        throw AdapterErrors.unsupportedRead(reader, StringDecodingAdapter.decodeString(""), customScalarAdapters, StringDecodingAdapter.decodeString(""), StringDecodingAdapter.decodeString(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        val input = value as OptionalInput
        if (input.value !is Optional.Present) return
            writer.name(StringDecodingAdapter.decodeString(StringTable.lookup(17294)))
            // A Present value is written by TwoOptionalFieldAdapter as a nested object, or as JSON
            // null when it wraps null.
            TwoOptionalFieldAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, input.value as Optional.Present<TwoOptionalFields?>)
    }
}
