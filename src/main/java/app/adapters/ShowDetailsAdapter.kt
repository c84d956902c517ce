/*
 * Maps a Reason to and from a JSON object with one nullable string field.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object ShowDetailsAdapter : Adapter<Reason> {
  const val bufferSize: Int = 8
  private val fieldNames = listOf<String>(g5_2.Otc(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Reason {
    // The value stays null if the field is absent or JSON null, so a Reason may hold null. Reading
    // stops when selectName returns anything other than 0.
    var reason: String? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> reason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return Reason(reason)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: Reason) {
    writer.name(g5_2.Otc(""))
    // A null reason is written out as JSON null rather than omitted.
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
  }
}
