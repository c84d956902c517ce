/*
 * Converts a SectionItem, whose only content is a nullable id, to and from Apollo JSON; fromJson
 * reads just that one field, and writeValue writes it back under its decoded name.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NullableStringAdapter2 : Adapter<SectionItem> {
  private val fieldNames = listOf(StringDecoder.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionItem {
    var id: String? = null
    while(true) {
      when (reader.selectName(fieldNames)) {
        0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Unlike the adapters with required fields, a missing or JSON-null id is not an error; the
    // SectionItem simply gets a null id.
    return SectionItem(id)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SectionItem
  ) {
    writer.name(StringDecoder.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SectionItem
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
