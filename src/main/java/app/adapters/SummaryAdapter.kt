/*
 * Maps SummaryData to a JSON object of six fields: four nullable ints, a required string and a
 * nullable string. fromJson collects the fields in any order by matching names against
 * selectNames. It then builds the object positionally, failing only when the required string is
 * missing. toJson writes the six fields in the same order as selectNames.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SummaryAdapter : Adapter<SummaryData> {

    /**
     * Each position here matches a when branch in fromJson, so the adapter chosen for a field
     * depends on keeping this order.
     */
    private val selectNames = listOf(
        StringDecoder.decodeString(""),
        StringDecoder.decodeString(""),
        StringDecoder.decodeString(""),
        StringDecoder.decodeString(""),
        StringDecoder.decodeString(""),
        StringDecoder.decodeString(""),
    )

    val fieldCount: Int = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SummaryData {
        var totalCount: Int? = null
        var processedCount: Int? = null
        var batchNumber: Int? = null
        var recordLimit: Int? = null
        var reportTitle: String? = null
        var statusMessage: String? = null

        // The loop ends on any index outside 0..5, so reading stops at the end of the object.
        loop@ while (true) {
            when (reader.selectName(selectNames)) {
                0 -> totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                1 -> processedCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                2 -> batchNumber = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                3 -> recordLimit = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                // StringAdapter is non-nullable, so a JSON null in this field fails instead of
                // yielding null.
                4 -> reportTitle = StringAdapter.fromJson(reader, customScalarAdapters)
                5 -> statusMessage = NullableStringAdapter.fromJson(reader, customScalarAdapters)

                else -> break@loop
            }
        }

        val defaultMarker = SummaryData.defaultMarker
        // Only reportTitle uses !!, so a missing title throws NullPointerException, while the four
        // ints and statusMessage simply stay null.
        return SummaryData(totalCount, processedCount, batchNumber, recordLimit, reportTitle!!, statusMessage)
    }

    /**
     * The properties count, size, page, limit, label and note are written in the order their names
     * are read back.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SummaryData) {
        writer.name(StringDecoder.decodeString(""))
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)

        writer.name(StringDecoder.decodeString(""))
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.size)

        writer.name(StringDecoder.decodeString(""))
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.page)

        writer.name(StringDecoder.decodeString(""))
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.limit)

        writer.name(StringDecoder.decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.label)

        writer.name(StringDecoder.decodeString(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.note)

    }
}
