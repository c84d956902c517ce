/*
 * Converts SecondFragmentData to and from one required string field of the current JSON object.
 * Reading goes through StringAdapter rather than the nullable variant, and construction asserts
 * that the field was found.
 */
package app.graphql.adapters

import app.graphql3.SecondFragmentData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RequiredTextAdapter : Adapter<SecondFragmentData> {
    // set before the names below are decoded
    init {
        IdentifiedValueAdapter.stringKey = 5252
    }

    private val NAMES: List<String> =
        listOf(IdentifiedValueAdapter.decryptString(""))
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): SecondFragmentData {
        var text0: String? = null
        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> text0 = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the field never appears, text0 stays null and !! throws NullPointerException. An
        // incomplete response therefore fails here instead of producing a record without text.
        return SecondFragmentData(text0!!)
    }

    /**
     * Writes only the name and value, with no beginObject or endObject, so it must run while the
     * writer has an object open.
     */
    fun writeValue(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SecondFragmentData
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SecondFragmentData
    ) = writeValue(writer, customScalarAdapters, value)
}
