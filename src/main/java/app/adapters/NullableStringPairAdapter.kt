/*
 * Converts an Image to and from a JSON object with two nullable string fields, url and key. The
 * key names come from decoding table entries 6 and 7, the same entries toJson writes. Each field
 * written is therefore read back at the same NAMES index.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import unnamed.StringTable

object NullableStringPairAdapter : Adapter<Image> {
  /**
   * Index 0 of this list maps to url and index 1 to key in fromJson, so the order here must match
   * the when branches.
   */
  private val NAMES: List<String> = listOf(StringDecoder.decodeString(StringTable.getString(6)),
      StringDecoder.decodeString(StringTable.getString(7)))

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Image,
  ) {
    writer.name(StringDecoder.decodeString(StringTable.getString(6)))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
    writer.name(StringDecoder.decodeString(StringTable.getString(7)))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.key)
  }

  /**
   * Either field may be absent or null; the loop then leaves it null and the Image is still built,
   * so neither key is required.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Image {
    var url: String? = null
    var key: String? = null
    while (true) {
      when (reader.selectName(NAMES)) {
        0 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> key = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return Image(
      url = url,
      key = key,
    )
  }
}
