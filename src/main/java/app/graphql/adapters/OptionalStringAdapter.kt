/*
 * Converts an OptionalString to and from a JSON object with one nullable string field, using
 * Apollo's NullableStringAdapter in both directions.
 */
package app.graphql.adapters

import app.graphql3.OptionalString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object OptionalStringAdapter : Adapter<OptionalString> {
    init {
        e7.KgE = 5252
    }

    private val FIELD_NAMES = listOf(e7.vfJ(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OptionalString {
        var text: String? = null

        // Any selectName result other than 0 ends the scan. If index 0 is seen again, its value
        // overwrites the earlier one.
        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // text stays null when the field is absent, so callers cannot tell an absent field from a
        // null one.
        return OptionalString(text)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OptionalString) {
        writer.name(e7.vfJ(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
}
