/*
 * Reads and writes a KeyUrlPair as a JSON object with two nullable string fields. The field names
 * come from StringTable entries 7 and 6, decoded through CursorInfo.decodeString.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import unnamed.StringTable

object NullableStringPairAdapter2 : Adapter<KeyUrlPair> {
  private val RESPONSE_NAMES: List<String> = listOf(CursorInfo.decodeString(StringTable.text(7)),
      CursorInfo.decodeString(StringTable.text(6)))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      KeyUrlPair {
    var key: String? = null
    var url: String? = null
    // Index 0 fills key and index 1 fills url, in whatever order the fields appear. A field that
    // never appears stays null.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> key = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return KeyUrlPair(key, url)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: KeyUrlPair,
  ) {
    // Both names are always written, with a JSON null for a null value. They use the same table
    // entries as RESPONSE_NAMES, so a written object reads back into the same fields.
    writer.name(CursorInfo.decodeString(StringTable.text(7)))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.key)
    writer.name(CursorInfo.decodeString(StringTable.text(6)))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
  }
}
