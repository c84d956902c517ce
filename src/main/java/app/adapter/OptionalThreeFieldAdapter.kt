/*
 * Serializes a ThreeFieldInput into JSON fields: two nullable Strings followed by a nullable Int.
 * Each field is written only when its Optional is Present, so the output can have anywhere from
 * zero to three keys. The names come from decodeString, reading always throws via
 * AdapterErrors.unsupportedRead, and the caller must wrap toJson in a JSON object.
 */
package app.adapter

import app.adapter.StringDecodingAdapter.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.adapters.AdapterErrors
import app.graphql.schema.ThreeFieldInput
import unnamed.StringTable

object OptionalThreeFieldAdapter : Adapter<Any> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any =
        throw AdapterErrors.unsupportedRead(
            reader,
            decodeString(""),
            customScalarAdapters,
            decodeString(""),
            decodeString(""),
        )

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        // Any value that is not a ThreeFieldInput fails here with ClassCastException before the
        // writer is touched.
        val inputValue = value as ThreeFieldInput
        if (inputValue.first is Optional.Present) {
            writer.name(decodeString(StringTable.lookup(17295)))
            NullableStringAdapter.optional().toJson(writer, customScalarAdapters, inputValue.first as Optional.Present<String?>)
        }
        if (inputValue.second is Optional.Present) {
            writer.name(decodeString(""))
            NullableStringAdapter.optional().toJson(writer, customScalarAdapters, inputValue.second as Optional.Present<String?>)
        }
        // For example, if first is Present("a"), second is Absent and third is Present(null), the
        // output holds two keys: first with "a", and third with null. Absent and Present(null)
        // therefore produce different JSON.
        if (inputValue.third is Optional.Present) {
            writer.name(decodeString(""))
            NullableIntAdapter.optional().toJson(writer, customScalarAdapters, inputValue.third as Optional.Present<Int?>)
        }
    }
}
