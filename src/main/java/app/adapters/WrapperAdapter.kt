/*
 * Reads and writes SectionData, a wrapper around one optional section object, as JSON for Apollo.
 * fromJson delegates to readSection, which scans names against a one-entry list. It parses the
 * nested object with NullableStringAdapter2, wrapped by obj() for the nested JSON object and by
 * nullable() to accept JSON null. toJson writes that single field back under the same decoded
 * name.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import unnamed.StringTable

object WrapperAdapter : Adapter<SectionData> {
    private val fieldNames: List<String> = listOf(
        StringDecoder.decodeString(StringTable.get(15))
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) = SectionData(
        section =  reader.readSection(customScalarAdapters)
    )

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SectionData) {
        writer.writeSection(customScalarAdapters, value)
    }

    private fun JsonReader.readSection(customScalarAdapters: CustomScalarAdapters): SectionItem? {
        var section: SectionItem? = null
        // A missing field and a JSON null both leave section null, and any selectName result other
        // than 0 ends the scan.
        while (true)
            when(selectName(fieldNames)) {
                0 -> section = NullableStringAdapter2.obj().nullable().fromJson(this, customScalarAdapters)
                else -> return section
            }
    }

    private fun JsonWriter.writeSection(customScalarAdapters: CustomScalarAdapters, value: SectionData) {
        name(StringDecoder.decodeString(StringTable.get(15)))
        NullableStringAdapter2.obj().nullable().toJson(this, customScalarAdapters, value.section)
    }
}
