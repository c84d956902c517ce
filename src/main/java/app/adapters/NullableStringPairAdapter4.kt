/*
 * Reads and writes an ImageLink as a flat JSON object with two optional string fields, key and
 * url, named by StringTable entries 7 and 6 through CursorInfo.decodeString. fromJson accepts the
 * fields in any order and leaves missing ones null. toJson always emits both fields, writing JSON
 * null for a null value.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import unnamed.StringTable

object NullableStringPairAdapter4 : Adapter<ImageLink> {
    private val FIELD_NAMES = listOf(CursorInfo.decodeString(StringTable.entry(7)), CursorInfo.decodeString(StringTable.entry(6)))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ImageLink {
        var s: String? = null
        var s2: String? = null
        while (true) {
            // Index 0 fills s and index 1 fills s2; any other result ends the loop.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> s = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> s2 = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Neither field is required, so an empty object yields an ImageLink built from two nulls.
        return ImageLink(s, s2)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ImageLink) {
        writer.name(CursorInfo.decodeString(StringTable.entry(7)))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.key)
        writer.name(CursorInfo.decodeString(StringTable.entry(6)))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
    }

    const val DEFAULT_SIZE = 8
}
