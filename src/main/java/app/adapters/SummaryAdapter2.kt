/*
 * Maps a JSON object with one optional string to SummaryData2 and back, leaving the field null
 * when its key is absent.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for [SummaryData2].
 */
object SummaryAdapter2 : Adapter<SummaryData2> {
  private val RESPONSE_NAMES = listOf(CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SummaryData2 {
    var text: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Index 0 is the only name listed, so anything else ends the loop, and a repeated key
        // keeps the last value.
        0 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return SummaryData2(
      text = text
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SummaryData2,
  ) {
    // Always writes the name, followed by a JSON null when text is null.
    writer.name(CursorInfo.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
  }
}
