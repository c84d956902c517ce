/*
 * Converts TwoStringData to and from a JSON object with one required and one nullable string
 * field. The fields are read in whatever order they appear and written in a fixed order, the
 * required one first.
 */
package app.graphql.adapters

import app.graphql3.TwoStringData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for [TwoStringData].
 */
public object StringPairAdapter2 : Adapter<TwoStringData> {
  init {
    decryptionKey = 5252
  }

  private val FIELD_NAMES = listOf(decryptString(""), decryptString(""))
  const val SIZE = 8

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TwoStringData {
    var first: String? = null
    var second: String? = null

    // Each pass reads one known field. When selectName returns anything else, the loop ends and
    // the collected values are used.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> first = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> second = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // first!! throws NullPointerException if the required field was never read, while second may
    // stay null.
    return TwoStringData(
      first = first!!,
      second = second,
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TwoStringData,
  ) {
    writer.name(decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.first)

    writer.name(decryptString(""))
    // NullableStringAdapter writes JSON null rather than omitting the field when second is null.
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.second)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TwoStringData,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
