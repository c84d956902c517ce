/*
 * Converts SearchResultData to and from a three-field JSON object made of a string, an untyped
 * value and a nested object handled by GameSummaryAdapter. fromJson collects fields in whatever
 * order they arrive into nullable locals, then requires all three. toJson writes them in
 * fieldNames order.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object RecordAdapter2 : Adapter<SearchResultData> {
  private val fieldNames = listOf(decodeString(unnamed.StringTable.getString(9)), decodeString(""), decodeString(""))
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchResultData {
    var text: kotlin.String? = null
    var value: kotlin.Any? = null
    var extra: ArtworkWrapper4? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> value = AnyAdapter.fromJson(reader, customScalarAdapters)
        // obj() makes GameSummaryAdapter open and close its own JSON object, so the summary sits
        // nested under the third name.
        2 -> extra = GameSummaryAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Each !! throws a NullPointerException if its field was missing; e.g. a response carrying
    // only the text field fails on value.
    return SearchResultData(
      text = text!!,
      value = value!!,
      extra = extra!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SearchResultData,
  ) {
    writer.name(decodeString(unnamed.StringTable.getString(9)))
    StringAdapter.toJson(writer, customScalarAdapters, value.text)
    writer.name(decodeString(""))
    AnyAdapter.toJson(writer, customScalarAdapters, value.value)
    writer.name(decodeString(""))
    // Uses the same obj() wrapping as fromJson, so the written shape matches what fromJson
    // expects.
    GameSummaryAdapter.obj().toJson(writer, customScalarAdapters, value.extra)
  }
}
