/*
 * Converts a RecordData between JSON and its Kotlin form from seven fields of the current object:
 * three required strings (name, id, link), three untyped values read with NullableAnyAdapter, and
 * an optional integer sort order. fromJson accepts the fields in any order, and toJson writes all
 * seven back in the order of the names list, writing null for absent optional ones.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Reads and writes the [RecordData] fragment. */
object FragmentFieldsAdapter : Adapter<RecordData> {
  /**
   * Positions 0 to 6 map to name, id, owner, link, meta, entry and sortOrder; the when in fromJson
   * and the writes in toJson follow the same order.
   */
  private val RESPONSE_NAMES: List<String> = listOf(CursorInfo.decodeString(""), CursorInfo.decodeString(""),
      CursorInfo.decodeString(""), CursorInfo.decodeString(""), CursorInfo.decodeString(""),
      CursorInfo.decodeString(""), CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecordData {
    var name: String? = null
    var id: String? = null
    var owner: Any? = null
    var link: String? = null
    var meta: Any? = null
    var entry: Any? = null
    var sortOrder: Int? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        // NullableAnyAdapter keeps whatever JSON value appears, such as a map, list, string or
        // number, without a fixed type.
        2 -> owner = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        3 -> link = StringAdapter.fromJson(reader, customScalarAdapters)
        4 -> meta = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        5 -> entry = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        6 -> sortOrder = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing name, id or link throws NullPointerException, while the other four fields stay
    // null when absent.
    return RecordData(
      name = name!!,
      id = id!!,
      owner = owner,
      link = link!!,
      meta = meta,
      entry = entry,
      sortOrder = sortOrder,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RecordData,
  ) {
    writer.name(CursorInfo.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name(CursorInfo.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name(CursorInfo.decodeString(""))
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.owner)
    writer.name(CursorInfo.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.link)
    writer.name(CursorInfo.decodeString(""))
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.meta)
    writer.name(CursorInfo.decodeString(""))
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.entry)
    writer.name(CursorInfo.decodeString(""))
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.sortOrder)
  }
}
