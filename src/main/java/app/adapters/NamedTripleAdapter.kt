/*
 * Converts NamedFragmentData to and from the fields of a JSON object: two required strings and one
 * optional nested object handled by OptionalInlineFragmentAdapter. The field names come from
 * decodeString, two of them through StringTable entries. fromJson and toJson decode each name from
 * the same source, so written JSON reads back. Reading accepts fields in any order and skips
 * unlisted ones, while writing always emits all three in list order.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.StringTable

object NamedTripleAdapter : Adapter<NamedFragmentData> {
    /**
     * List order fixes the indices 0, 1 and 2 that the branches in fromJson expect.
     */
    private val FIELD_NAMES = listOf(CursorInfo.decodeString(StringTable.getString(9)), CursorInfo.decodeString(StringTable.getString(13)), CursorInfo.decodeString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NamedFragmentData {
        var key: String? = null
        var label: String? = null
        var detail: SectionRef? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> label = StringAdapter.fromJson(reader, customScalarAdapters)
                // obj(true) buffers the whole nested object, which lets the inner adapter rewind
                // over it; nullable() maps a JSON null to a null detail.
                2 -> detail = OptionalInlineFragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If either string is missing, its !! throws NullPointerException, so both are required in
        // every response; only detail may be absent.
        return NamedFragmentData(
            key = key!!,
            label = label!!,
            detail = detail
        )
    }
    const val SIZE = 8

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NamedFragmentData) {
        writer.name(CursorInfo.decodeString(StringTable.getString(9)))
        StringAdapter.toJson(writer, customScalarAdapters, value.key)
        writer.name(CursorInfo.decodeString(StringTable.getString(13)))
        StringAdapter.toJson(writer, customScalarAdapters, value.label)
        writer.name(CursorInfo.decodeString(""))
        // A null detail is written as JSON null rather than left out.
        OptionalInlineFragmentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.detail)
    }
}
