/*
 * Parses a BasicImageSummary by first scanning its object for the typename. It then rewinds and
 * hands the same object to MovieDetailsAdapter for the basicImage part. write emits the typename
 * field and then lets MovieDetailsAdapter write its own fields into the same object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MovieItemAdapter : Adapter<BasicImageSummary> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BasicImageSummary {
        var typename: String? = null
        while (true) {
            // selectName yields 0 for the single listed name; any other result ends the scan.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing typename throws IllegalStateException before any fragment parsing starts.
        check(typename != null) {
            CursorInfo.decodeString("").toString()
        }

        // The scan above consumed fields that MovieDetailsAdapter must read again, so the reader
        // goes back to the start of the object.
        reader.rewind()

        return BasicImageSummary(typename, MovieDetailsAdapter.fromJson(reader, customScalarAdapters))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BasicImageSummary) {
        write(writer, customScalarAdapters, value)
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BasicImageSummary) {
        writer.name(CursorInfo.decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        MovieDetailsAdapter.write(writer, customScalarAdapters, value.basicImage)
    }

    private val FIELD_NAMES = listOf(CursorInfo.decodeString(""))
}
