/*
 * Maps a JSON object with one optional string key to NullableStringValue, and back.
 */
package app.graphql.adapters

import app.graphql3.NullableStringValue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NullableStringValueAdapter : Adapter<NullableStringValue> {
    init {
        e7.KgE = 5252
    }

    private val names = listOf(e7.vfJ(""))

    /**
     * A missing key and an explicit JSON null both yield a null text, and unknown keys are
     * skipped, so absent or null data does not raise an error.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NullableStringValue {
        var text: String? = null
        while (true) {
            when (reader.selectName(names)) {
                0 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return NullableStringValue(text)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NullableStringValue) {
        writer.name(e7.vfJ(""))
        // A null text is written as JSON null, so the key always appears in the output.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
}
