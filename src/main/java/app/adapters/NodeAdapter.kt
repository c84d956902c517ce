/*
 * Converts ContentData, whose single nullable field is read and written by ExtraAdapter.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Reads and writes the [ContentData] fragment fields of an object (ItemAdapter3's account). */
object NodeAdapter : Adapter<ContentData> {
  /**
   * This is the only name; its index 0 selects the ExtraAdapter branch in fromJson.
   */
  private val FIELD_NAMES = listOf(StringDecoder.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentData {
    var data: TypedPinotConnection? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // obj(true) reads the nested object through ExtraAdapter, and nullable() accepts a JSON
        // null.
        0 -> data = ExtraAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing field leaves data null, which ContentData allows.
    return ContentData(data = data)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentData) {
    // Writes the nested value, or null, inside an object the caller has begun.
    writer.name(StringDecoder.decodeString(""))
    ExtraAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.data)
  }
}
