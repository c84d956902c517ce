/*
 * Maps a single nullable text field between JSON and OptionalStringData, with no required field
 * and no fragment pass.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object OptionalStringAdapter : Adapter<OptionalStringData> {

    private val RESPONSE_NAMES: List<String> = listOf(
        decodeString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OptionalStringData {
        var text: String? = null

        // When the field is absent or null, text stays null, and no check follows, so an object
        // without it still yields OptionalStringData with text null.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return OptionalStringData(text = text)
    }

    /**
     * Always writes the field name, even when text is null, so a null round-trips as a JSON null
     * and not as an absent field.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OptionalStringData) {
        writer.name(decodeString(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
}
