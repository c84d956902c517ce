/*
 * Converts a FeatureUnavailable to and from JSON with one nullable string field, text, written and
 * read through Apollo's nullable string adapter.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object FeatureUnavailableAdapter : Adapter<FeatureUnavailable> {
  private val NAMES: List<String> = listOf(StringDecoder.decodeString(""))

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FeatureUnavailable,
  ) {
    writer.name(StringDecoder.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FeatureUnavailable {
    var text: String? = null
    // Reads keys until selectName gives an index outside NAMES; only index 0 is kept as text, and
    // a later duplicate overwrites an earlier one.
    while (true) {
      when (reader.selectName(NAMES)) {
        0 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // No presence check runs here: when the key never appears, text stays null and the result is
    // built with it.
    return FeatureUnavailable(
      text = text,
    )
  }
}
