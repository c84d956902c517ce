/*
 * Reads and writes LocalizedStringFields as JSON for Apollo, using a required key and an optional
 * value. fromJson collects both fields in any order until selectName reports no further match and
 * then builds the result. toJson writes the key first and the value second, under the same decoded
 * names.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

import unnamed.StringTable

object StringPairAdapter2 : Adapter<LocalizedStringFields> {
    /**
     * Position 0 holds the key's name and position 1 the value's; fromJson's branches depend on
     * this order, and writeValue decodes the same two inputs again.
     */
    private val fieldNames: List<String> = listOf(
        StringDecoder.decodeString(""),
        StringDecoder.decodeString(StringTable.get(5))
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalizedStringFields {
        // If the key field never appears, key stays null and key!! throws NullPointerException, so
        // the input must include it.
        var key: String? = null
        var value: String? = null
        while (true)
            when(reader.selectName(fieldNames)) {
                0 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> return LocalizedStringFields(
                    key = key!!,
                    value = value
                )
            }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalizedStringFields) {
        writer.writeValue(customScalarAdapters, value)
    }

    private fun JsonWriter.writeValue(customScalarAdapters: CustomScalarAdapters, value: LocalizedStringFields) {
        // The key goes through the non-null StringAdapter and the value through
        // NullableStringAdapter, matching their types in fromJson.
        name(StringDecoder.decodeString(""))
        StringAdapter.toJson(this, customScalarAdapters, value.key)
        name(StringDecoder.decodeString(StringTable.get(5)))
        NullableStringAdapter.toJson(this, customScalarAdapters, value.value)
    }
}
