/*
 * Handles a two-field page info: a required next-page flag and an optional end cursor.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Reads and writes a connection's page info (PageInfo4). */
object PageInfo4Adapter : Adapter<PageInfo4> {
  /**
   * Here the flag is index 0 and the cursor is index 1, the reverse of PageInfo2Adapter. fromJson
   * and toJson both follow this order.
   */
  private val RESPONSE_NAMES: List<String> = listOf(CursorInfo.decodeString(""),
      CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo4 {
    var hasNextPage: Boolean? = null
    var endCursor: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
        1 -> endCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing flag makes !! throw NullPointerException, while a missing cursor stays null.
    return PageInfo4(hasNextPage!!, endCursor)
  }

  /**
   * Emits the fields without braces, so the caller must open the object first.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PageInfo4) {
    writer.name(CursorInfo.decodeString(""))
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    writer.name(CursorInfo.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
  }
}
