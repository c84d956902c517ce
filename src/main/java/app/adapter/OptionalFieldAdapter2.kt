/*
 * Writes the one field of an OptionalFieldModel as a JSON name/value pair when that field is
 * Optional.Present, and throws on any attempt to read. The value goes through
 * OptionalFieldAdapter3 wrapped by obj(), so it is written inside its own braces, or as null when
 * the Present payload is null.
 */
package app.adapter

import app.adapter.StringDecodingAdapter.decodeString
import app.graphql.adapters.AdapterErrors
import app.graphql.schema.OptionalFieldModel
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional
import unnamed.StringTable

object OptionalFieldAdapter2 : Adapter<Any> {
    /**
     * fromJson never returns; it throws whatever AdapterErrors.unsupported builds.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
        throw AdapterErrors.unsupported(
            reader,
            decodeString(""), customScalarAdapters, decodeString(""), decodeString("")
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        value as OptionalFieldModel
        // An Absent field is skipped entirely, so the output has no entry for it rather than a
        // null.
        if (value.field is Optional.Present) {
            writer.name(decodeString(StringTable.lookup(17294)))
            OptionalFieldAdapter3.obj().nullable().optional().toJson(writer, customScalarAdapters, value.field)
        }
    }
}
