/*
 * Converts IndexedFragmentData to and from the fields of a JSON object with two fields: a required
 * Int and an optional nested object handled by SummaryAdapter. fromJson collects the values in
 * whatever order the fields arrive and builds the result once the object has no more listed
 * fields. toJson writes both names in FIELD_NAMES order. The caller opens and closes the
 * surrounding object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object IntNullableAdapter : Adapter<IndexedFragmentData> {
    /**
     * Each entry's position is the index selectName returns, so entry 0 must stay the Int field
     * and entry 1 the nested one to match the when branches below.
     */
    private val FIELD_NAMES = listOf(CursorInfo.decodeString(""), CursorInfo.decodeString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IndexedFragmentData {
        var index: Int? = null
        var payload: SummaryData? = null
        while (true) {
            // selectName skips names not in FIELD_NAMES and returns -1 once no listed field
            // remains, which reaches else and ends the loop; a field seen twice keeps its last
            // value.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> index = IntAdapter.fromJson(reader, customScalarAdapters)
                // obj() makes SummaryAdapter read a nested object, and nullable() turns a JSON
                // null into a null payload.
                1 -> payload = SummaryAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing Int field leaves index null, so index!! throws NullPointerException; payload
        // may stay null.
        return IndexedFragmentData(
            index = index!!,
            payload = payload
        )
    }
    const val SIZE = 8

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IndexedFragmentData) {
        writer.name(CursorInfo.decodeString(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.index)
        writer.name(CursorInfo.decodeString(""))
        // A null payload is written as JSON null, so the field is still present in the output.
        SummaryAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.payload)
    }
}
