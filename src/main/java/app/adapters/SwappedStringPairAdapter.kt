/*
 * Maps a SwappedStringPair to and from a JSON object with two optional strings. Reading keeps
 * whatever arrives, whether absent or null. Writing always emits both names, with null for a
 * missing value, so a round trip turns an absent key into an explicit null.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SwappedStringPairAdapter : Adapter<SwappedStringPair> {
  /**
   * Index 0 fills first and index 1 fills second; the write side uses the same two table entries
   * in the same order.
   */
  private val fieldNames = listOf(decodeString(unnamed.StringTable.getString(19)), decodeString(unnamed.StringTable.getString(22)))
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SwappedStringPair {
    var first: kotlin.String? = null
    var second: kotlin.String? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> second = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Nothing is checked, so an empty object yields a pair of nulls.
    return SwappedStringPair(
      first = first,
      second = second,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SwappedStringPair,
  ) {
    // first is written under the index-0 name and second under the index-1 name, matching
    // fromJson.
    writer.name(decodeString(unnamed.StringTable.getString(19)))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    writer.name(decodeString(unnamed.StringTable.getString(22)))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.second)
  }
}
