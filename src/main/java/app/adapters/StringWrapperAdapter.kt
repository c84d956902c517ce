/*
 * Reads BasicImageSummary in two passes over one JSON object. fromJson finds the one listed string
 * field, rewinds the reader and lets MovieDetailsAdapter build the rest from the same object.
 * toJson writes that string and then MovieDetailsAdapter's fields into the one open object. The
 * reader passed in must support rewind.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StringWrapperAdapter : Adapter<BasicImageSummary> {
    private val FIELD_NAMES = listOf(CursorInfo.decodeString(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BasicImageSummary {
        var name: String? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> {
                    val responseName = name

                    // Without the string, the read stops here with IllegalStateException and the
                    // reader is never rewound.
                    check(responseName != null) {
                        CursorInfo.decodeString("")
                    }
                    // Read the same object again for the fragment fields
                    reader.rewind()

                    // Reading starts again from the beginning of the same object, so fields the
                    // scan already saw are visited a second time.
                    val responseParams = MovieDetailsAdapter.fromJson(reader, customScalarAdapters)

                    return BasicImageSummary(responseName, responseParams)
                }
            }
        }
    }
    const val SIZE = 8

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BasicImageSummary) {
        writer.name(CursorInfo.decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        MovieDetailsAdapter.toJson(writer, customScalarAdapters, value.basicImage)
    }
}
