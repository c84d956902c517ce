/*
 * Reads and writes Attachment, whose only field is an optional text string, using
 * NullableStringAdapter in both directions.
 */
package app.graphql.adapters

import app.graphql3.Attachment
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object NullableTextAdapter2 : Adapter<Attachment> {
  init {
    IdentifiedValueAdapter.key = 5252
  }

  private val FIELD_NAMES: List<String> = listOf(IdentifiedValueAdapter.decryptString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Attachment
      {
    // Both an absent field and a JSON null leave text null.
    var text: String? = null
    loop@ while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // NullableStringAdapter accepts a JSON null here; the required-string fields in the other
        // adapters use StringAdapter instead.
        0 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    return Attachment(text)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Attachment
  ) {
    // The key is always written; null text is emitted as a JSON null value.
    writer.name(IdentifiedValueAdapter.decryptString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
  }
  const val VERSION: Int = 8
}
