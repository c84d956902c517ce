/*
 * Converts CursorInfo to and from JSON for Apollo. fromJson reads the two names in fieldNames, in
 * any order, until selectName returns an index outside the list. toJson writes the same two fields
 * back as name/value pairs and leaves opening and closing the enclosing object to the caller.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object FlagAdapter2: Adapter<CursorInfo> {
  private val fieldNames = listOf(CursorInfo.decodeString(""), CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CursorInfo {
    var hasNextPage: Boolean? = null
    var endCursor: String? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
        1 -> endCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // hasNextPage!! throws NullPointerException when the object never supplied that field, while
    // endCursor may stay null.
    return CursorInfo(
      hasNextPage = hasNextPage!!,
      endCursor = endCursor,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, pageInfo: CursorInfo) {
    writer.name(CursorInfo.decodeString(""))
    BooleanAdapter.toJson(writer, customScalarAdapters, pageInfo.hasNextPage)
    writer.name(CursorInfo.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, pageInfo.endCursor)
  }
}
