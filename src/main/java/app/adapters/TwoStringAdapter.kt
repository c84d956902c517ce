/*
 * Converts a SwappedStringPair to and from two optional JSON string fields. fromJson reads them in
 * any order, and toJson writes both in fieldNames order, with null where a value is missing. The
 * first listed name feeds first and the second feeds second in both directions, with no exchange
 * between them.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import unnamed.StringTable

object TwoStringAdapter : Adapter<SwappedStringPair> {
    private val fieldNames = listOf(CursorInfo.decodeString(StringTable.getString(6)), CursorInfo.decodeString(StringTable.getString(7)))

    const val VERSION: Int = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SwappedStringPair {
        var first: String? = null
        var second: String? = null

        // Any selectName result other than 0 or 1 ends the loop; a field that never appears stays
        // null, and no check follows.
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> second = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return SwappedStringPair(
            first = first,
            second = second
        )
    }
    private fun writeFields(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SwappedStringPair) {
        writer.name(CursorInfo.decodeString(StringTable.getString(6)))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
        writer.name(CursorInfo.decodeString(StringTable.getString(7)))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.second)
    }
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:SwappedStringPair) {
        writeFields(writer, customScalarAdapters, value)
    }
}
