/*
 * Maps a two-field JSON object onto DataPair<Any, Any>. The field at index 0 goes to first and may
 * be null, and the field at index 1 goes to second and must be present. toJson writes them back in
 * that order as untyped values through Apollo's Any adapters.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RecordAdapter: Adapter<DataPair<Any, Any>> {
  private val fieldNames = listOf(CursorInfo.decodeString(""),
                                  CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DataPair<Any, Any> {
    var unlockedAt: Any? = null
    var markedReadAt: Any? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> unlockedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> markedReadAt = AnyAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // markedReadAt!! throws NullPointerException when the second field never appeared in the
    // object.
    return DataPair(
      first = unlockedAt,
      second = markedReadAt!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, pair: DataPair<Any, Any>) {
    writer.name(CursorInfo.decodeString(""))
    NullableAnyAdapter.toJson(writer, customScalarAdapters, pair.first)
    writer.name(CursorInfo.decodeString(""))
    AnyAdapter.toJson(writer, customScalarAdapters, pair.second)
  }
}
