/*
 * The two page flags are required and the end cursor is optional. fromJson and toJson use the same
 * field order.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Reads and writes a connection's page info (PageInfo2). */
object PageInfo2Adapter : Adapter<PageInfo2> {
  /**
   * Index 0 is the end cursor, 1 the next-page flag and 2 the previous-page flag. The when
   * branches and toJson rely on this order.
   */
  private val RESPONSE_NAMES: List<String> = listOf(CursorInfo.decodeString(""),
      CursorInfo.decodeString(""), CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo2 {
    var endCursor: String? = null
    var hasNextPage: Boolean? = null
    var hasPreviousPage: Boolean? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> endCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
        2 -> hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing flag makes !! throw NullPointerException. For example, an object holding only the
    // end cursor fails at hasNextPage. A missing cursor just stays null.
    return PageInfo2(endCursor, hasNextPage!!, hasPreviousPage!!)
  }

  /**
   * Writes the three fields in list order inside an object the caller has begun.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PageInfo2) {
    writer.name(CursorInfo.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
    writer.name(CursorInfo.decodeString(""))
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    writer.name(CursorInfo.decodeString(""))
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)
  }
}
