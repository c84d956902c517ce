/*
 * Converts a GradientConfig to and from the two JSON fields in fieldNames. fromJson collects them
 * in any order, and toJson writes them back under the same names in list order. The orientation is
 * held as an EntityKey and written as its rawValue.
 */
package app.adapters

import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.EntityKey
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import unnamed.StringTable

object EntityAdapter: Adapter<GradientConfig> {
    private val fieldNames = listOf(CursorInfo.decodeString(""), CursorInfo.decodeString(StringTable.getString(20)))

    const val VERSION: Int = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GradientConfig {
        var orientation: EntityKey? = null
        var showGradient: Boolean? = null

        while (true) {
            when (reader.selectName(fieldNames)) {
                // safeValueOf turns the string returned by StringReaderHelper into an EntityKey;
                // writeFields writes rawValue in its place.
                0 -> orientation = EntityKey.safeValueOf(
                    StringReaderHelper.readString(reader, CursorInfo.decodeString(""), customScalarAdapters, CursorInfo.decodeString(""))
                )
                1 -> showGradient = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If either field never appeared, its !! throws NullPointerException, so both fields are
        // required.
        return GradientConfig(
            orientation!!,
            showGradient = showGradient!!
        )
    }

    private fun writeFields(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:GradientConfig) {
        writer.name(CursorInfo.decodeString(""))
        writer.value(value.orientation.rawValue)
        writer.name(CursorInfo.decodeString(StringTable.getString(20)))
        BooleanAdapter.toJson(writer, customScalarAdapters, value.showGradient)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GradientConfig) {
        writeFields(writer, customScalarAdapters, value)
    }
}
