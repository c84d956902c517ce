/*
 * Converts VideoRef to and from the fields of a JSON object that holds a required string typename
 * and a required Int. fromJson gathers both in any order and then requires that each was present.
 * toJson writes them in FIELD_NAMES order, using the same decoded names.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import unnamed.StringTable

object StringIntAdapter : Adapter<VideoRef> {
    /**
     * Entry 0 is the string field and entry 1 is the Int field, matching the when branches; the
     * second name comes from StringTable entry 12.
     */
    private val FIELD_NAMES = listOf(CursorInfo.decodeString(""), CursorInfo.decodeString(StringTable.getString(12)))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoRef {
        var typename: String? = null
        var videoId: Int? = null
        // The loop runs until selectName reports no further listed field, and unlisted names are
        // skipped along the way.
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> videoId = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If either field never appeared, its !! throws NullPointerException, so a response
        // missing one of them fails the whole read.
        return VideoRef(
            typename = typename!!,
            videoId = videoId!!
        )
    }
    const val SIZE = 8

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoRef) {
        writer.name(CursorInfo.decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        writer.name(CursorInfo.decodeString(StringTable.getString(12)))
        IntAdapter.toJson(writer, customScalarAdapters, value.videoId)
    }
}
