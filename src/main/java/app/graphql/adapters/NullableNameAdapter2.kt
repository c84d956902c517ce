/*
 * Maps a FirstFragmentData to and from a JSON object with a single nullable string field. Nothing
 * is required: a missing field and a JSON null both leave name null. Writing always emits the
 * field, so a null name comes out as JSON null rather than being left out.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NullableNameAdapter2 : Adapter<app.graphql3.FirstFragmentData> {
  const val BUFFER_SIZE = 8
  init {
    IdentifiedValueAdapter.scrambleState = 5252
  }
  private val FIELD_NAMES: List<String> = listOf(IdentifiedValueAdapter.decryptString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      app.graphql3.FirstFragmentData {
    var name: String? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // A repeated field keeps the last value read.
        0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return app.graphql3.FirstFragmentData(
      name = name
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: app.graphql3.FirstFragmentData,
  ) {
    // No beginObject is emitted here, so the caller must have an object open.
    writer.name(IdentifiedValueAdapter.decryptString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: app.graphql3.FirstFragmentData,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
