/*
 * Writes a NamedOptionalValue as two or three JSON name/value pairs, and throws on any read. name
 * and alias are always written through StringAdapter, while arguments is written only when it is
 * Optional.Present. The method writes pairs only, so the writer must already be inside an object.
 */
package app.adapter

import app.graphql.adapters.AdapterErrors
import app.graphql.schema.NamedOptionalValue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional

object StringPairInputAdapter : Adapter<Any?> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any? {
        throw AdapterErrors.unsupportedRead(reader, StringDecodingAdapter.decodeString(""), customScalarAdapters, StringDecodingAdapter.decodeString(""), StringDecodingAdapter.decodeString(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any?) {
        // The adapter accepts Any?, but a null value fails this cast, so callers must pass a
        // NamedOptionalValue.
        val input = value as NamedOptionalValue
        writer.name(StringDecodingAdapter.decodeString(""))
        val stringAdapter = StringAdapter
        stringAdapter.toJson(writer, customScalarAdapters, input.name)
        val alias = input.alias
        writer.name(StringDecodingAdapter.decodeString(""))
        stringAdapter.toJson(writer, customScalarAdapters, alias)
        if (input.arguments !is Optional.Present) return
            writer.name(StringDecodingAdapter.decodeString(""))
            // NullableStringAdapter lets a Present(null) arguments come out as the key followed by
            // JSON null, while an absent one leaves the key out entirely.
            NullableStringAdapter.optional().toJson(writer, customScalarAdapters, input.arguments as Optional.Present<String?>)
    }
}
