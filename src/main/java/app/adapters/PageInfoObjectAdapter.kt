/*
 * Converts four fields: optional start and end cursors, and required next-page and previous-page
 * flags. toJson forwards to writeTo, which writes the same fields.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Reads and writes the page info fragment of a leaderboard entries page ([PageInfo]). */
object PageInfoObjectAdapter : Adapter<PageInfo> {
  /**
   * Indices 0 to 3 map to the start cursor, end cursor, next-page flag and previous-page flag.
   * fromJson's branches and writeTo's output follow this order.
   */
  private val RESPONSE_NAMES: List<String> = listOf(CursorInfo.decodeString(""),
      CursorInfo.decodeString(""), CursorInfo.decodeString(""), CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo {
    var startCursor: String? = null
    var endCursor: String? = null
    var hasNextPage: Boolean? = null
    var hasPreviousPage: Boolean? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Both cursors use NullableStringAdapter, so each may be JSON null or absent and still
        // give null.
        0 -> startCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> endCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
        3 -> hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both flags go through !!, so an object lacking either one throws NullPointerException. For
    // example, a page with cursors and hasNextPage but no hasPreviousPage fails here.
    return PageInfo(startCursor, endCursor, hasNextPage!!, hasPreviousPage!!)
  }

  /**
   * Writes all four names and values, cursors first, inside an object begun by the caller.
   */
  fun writeTo(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PageInfo) {
    writer.name(CursorInfo.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.startCursor)
    writer.name(CursorInfo.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
    writer.name(CursorInfo.decodeString(""))
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    writer.name(CursorInfo.decodeString(""))
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PageInfo) {
    writeTo(writer, customScalarAdapters, value)
  }
}
