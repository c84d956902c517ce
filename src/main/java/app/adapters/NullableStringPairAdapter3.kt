/*
 * Maps a ThemeLink to and from a JSON object that holds two optional strings, key and url, whose
 * names are looked up in the shared string table. Either field may be absent or null, and fromJson
 * never throws for a missing one. toJson always writes both names and emits JSON null for a
 * missing value.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NullableStringPairAdapter3 : Adapter<ThemeLink> {
  /**
   * Index 0 is the key and index 1 is the url; toJson repeats the same table lookups, so reading
   * and writing agree on the names.
   */
  private val fieldNames = listOf(decodeString(unnamed.StringTable.getString(7)), decodeString(unnamed.StringTable.getString(6)))
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ThemeLink {
    var key: kotlin.String? = null
    var url: kotlin.String? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> key = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Absent fields stay null instead of failing.
    return ThemeLink(
      key = key,
      url = url,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ThemeLink,
  ) {
    writer.name(decodeString(unnamed.StringTable.getString(7)))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.key)
    writer.name(decodeString(unnamed.StringTable.getString(6)))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
  }
}
