/*
 * Reads and writes OptionalItemData, whose single nullable videoRef field is handled by
 * StringIntAdapter as a nested object. If the field is absent, videoRef stays null and nothing
 * checks for it.
 */
package app.adapters

import unnamed.StringTable
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object OptionalItemAdapter : Adapter<OptionalItemData> {

    private val selectNames = listOf(
        StringDecoder.decodeString(StringTable.getString(10)),
    )

    val fieldCount = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OptionalItemData {
        var videoRef: VideoRef? = null

        loop@ while (true) {
            when (reader.selectName(selectNames)) {
                // nullable() turns a JSON null into null, and obj() streams the nested object
                // without buffering it.
                0 -> videoRef = StringIntAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return OptionalItemData(
            videoRef
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OptionalItemData) {
        writer.name(StringDecoder.decodeString(StringTable.getString(10)))
        // The name is written even when videoRef is null, so the key always appears, with a null
        // value in that case.
        StringIntAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.videoRef)

    }
}
