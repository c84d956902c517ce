/*
 * Serializes an EightFieldInput into the fields of a JSON object, writing each of its eight
 * Optional members only when it is Optional.Present. An Absent member leaves no key at all, while
 * Present(null) writes an explicit JSON null through the nullable Int or String adapter. Reading
 * is not supported, because fromJson always throws. toJson writes only names and values, so the
 * caller must already have opened a JSON object and must close it afterwards.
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
import app.graphql.schema.EightFieldInput
import unnamed.StringTable

/**
 * The adapter is typed as Adapter<Any> so it accepts any value, and the real type is enforced by
 * the cast in toJson.
 */
object EightFieldOptionalAdapter : Adapter<Any> {
    /**
     * Every call throws the Throwable that AdapterErrors.unsupportedRead builds from the reader,
     * the adapters and the decoded strings.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any =
        throw AdapterErrors.unsupportedRead(
            reader,
            decodeString(""),
            customScalarAdapters,
            decodeString(""),
            decodeString(""),
        )

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        // A value of any other type fails here with ClassCastException before anything has been
        // written.
        val eightFieldInput = value as EightFieldInput
        // Fields are emitted in the fixed order first through eighth. For example, if only first
        // and fourth are Present, the object gets exactly two keys, with first's key before
        // fourth's.
        if (eightFieldInput.first is Optional.Present) {
            writer.name(decodeString(StringTable.lookup(17299)))
            // The cast cannot fail after the is check. optional() unwraps the Present, and
            // NullableIntAdapter writes either the Int or null.
            NullableIntAdapter.optional().toJson(writer, customScalarAdapters, eightFieldInput.first as Optional.Present<Int?>)
        }
        if (eightFieldInput.second is Optional.Present) {
            writer.name(decodeString(""))
            NullableStringAdapter.optional().toJson(writer, customScalarAdapters, eightFieldInput.second as Optional.Present<String?>)
        }
        if (eightFieldInput.third is Optional.Present) {
            writer.name(decodeString(StringTable.lookup(17300)))
            NullableStringAdapter.optional().toJson(writer, customScalarAdapters, eightFieldInput.third as Optional.Present<String?>)
        }
        if (eightFieldInput.fourth is Optional.Present) {
            writer.name(decodeString(""))
            NullableIntAdapter.optional().toJson(writer, customScalarAdapters, eightFieldInput.fourth as Optional.Present<Int?>)
        }
        if (eightFieldInput.fifth is Optional.Present) {
            writer.name(decodeString(StringTable.lookup(17301)))
            NullableStringAdapter.optional().toJson(writer, customScalarAdapters, eightFieldInput.fifth as Optional.Present<String?>)
        }
        if (eightFieldInput.sixth is Optional.Present) {
            writer.name(decodeString(StringTable.lookup(17302)))
            NullableStringAdapter.optional().toJson(writer, customScalarAdapters, eightFieldInput.sixth as Optional.Present<String?>)
        }
        if (eightFieldInput.seventh is Optional.Present) {
            writer.name(decodeString(""))
            NullableStringAdapter.optional().toJson(writer, customScalarAdapters, eightFieldInput.seventh as Optional.Present<String?>)
        }
        if (eightFieldInput.eighth is Optional.Present) {
            writer.name(decodeString(""))
            NullableStringAdapter.optional().toJson(writer, customScalarAdapters, eightFieldInput.eighth as Optional.Present<String?>)
        }
    }
}
