/*
 * Maps a DisplayItem to and from three optional JSON fields named in fieldNames. fromJson reads
 * whichever appear, in any order, and toJson writes all three in list order, with null for absent
 * values. Index i in fieldNames matches case i in fromJson and the i-th name in writeFields, so
 * all three places must change together.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import unnamed.StringTable

object OptionalFieldsAdapter : Adapter<DisplayItem> {
    private val fieldNames: List<String> =
        listOf(CursorInfo.decodeString(StringTable.getString(9)), CursorInfo.decodeString(""), CursorInfo.decodeString(""))

    const val VERSION: Int = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DisplayItem {
        var id: Int? = null
        var displayName: String? = null
        var displayable: Boolean? = null

        // The loop ends on any selectName result other than 0, 1 or 2, and a field never seen
        // keeps null.
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> id = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                1 -> displayName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> displayable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Nothing is checked, so an empty object gives DisplayItem(null, null, null); the
        // arguments are positional and must follow the constructor's order.
        return DisplayItem(id, displayName, displayable)
    }

    private fun writeFields(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DisplayItem) {
        writer.name(CursorInfo.decodeString(StringTable.getString(9)))
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name(CursorInfo.decodeString(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.displayName)
        writer.name(CursorInfo.decodeString(""))
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.displayable)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DisplayItem) {
        writeFields(writer, customScalarAdapters, value)
    }
}
