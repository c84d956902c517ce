/*
 * Reads four fields in a loop keyed by name index, then checks the three required ones. toJson
 * writes all four back in the same order.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Fragment adapter for the tracking fields of a card header ([RecordEntry]), read by
 * [ResultAdapter4] when the header's type matches.
 */
object ReviewAdapter : Adapter<RecordEntry> {
  /**
   * Index 0 is name, 1 count, 2 kind and 3 detail. The when branches and toJson depend on this
   * order.
   */
  private val RESPONSE_NAMES: List<String> = listOf(CursorInfo.decodeString(""),
      CursorInfo.decodeString(""), CursorInfo.decodeString(""), CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecordEntry {
    var name: String? = null
    var count: Int? = null
    var kind: String? = null
    var detail: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        // IntAdapter yields an Int, which stays nullable only until the checks below.
        1 -> count = IntAdapter.fromJson(reader, customScalarAdapters)
        2 -> kind = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> detail = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Each check throws IllegalStateException on a missing field, in the order name, count, kind.
    // For example, an entry holding name and kind but no count fails at the count check. After all
    // three checks, these fields are smart-cast to non-null.
    check(name != null) { CursorInfo.decodeString("") }
    check(count != null) { CursorInfo.decodeString("") }
    check(kind != null) { CursorInfo.decodeString("") }
    // detail is passed as read, so a missing or null detail stays null.
    return RecordEntry(name, count, kind, detail)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RecordEntry,
  ) {
    // Fields are written without braces, so the caller must have begun the object.
    writer.name(CursorInfo.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name(CursorInfo.decodeString(""))
    IntAdapter.toJson(writer, customScalarAdapters, value.count)
    writer.name(CursorInfo.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.kind)
    writer.name(CursorInfo.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.detail)
  }
}
