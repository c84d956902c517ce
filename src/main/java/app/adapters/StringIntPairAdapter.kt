/*
 * Converts an AggregatedStat, made of a required string statDefinitionName and a required Int
 * aggregatedStatValueAsInt, to and from a two-field JSON object. Reading accepts the fields in any
 * order, and writing emits the string first, then the Int.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StringIntPairAdapter : Adapter<AggregatedStat> {
    private val FIELD_NAMES = listOf(CursorInfo.decodeString(""), CursorInfo.decodeString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AggregatedStat {
        var s: String? = null
        var i: Int? = null
        while (true) {
            // Index 0 is read as a string and index 1 as an Int; any other result ends the loop.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> s = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> i = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both fields are required, and whichever one is missing triggers NullPointerException
        // from its !!.
        return AggregatedStat(s!!, i!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AggregatedStat) {
        writer.name(CursorInfo.decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.statDefinitionName)
        writer.name(CursorInfo.decodeString(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.aggregatedStatValueAsInt)
    }

    const val DEFAULT_SIZE = 8
}
