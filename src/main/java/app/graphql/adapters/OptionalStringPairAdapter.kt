/*
 * Reads and writes SectionItem as two string fields, the first required and the second nullable.
 * Fields may arrive in any order. If a name repeats, the last value read wins, and the loop ends
 * as soon as selectName returns something other than 0 or 1.
 */
package app.graphql.adapters

import app.graphql3.SectionItem
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object OptionalStringPairAdapter : Adapter<SectionItem> {
  init {
    decryptionKey = 5252
  }

  private val FIELD_NAMES = listOf(decryptString(""),
      decryptString(""))
  const val SIZE = 8

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SectionItem {
    var name: String? = null
    var detail: String? = null

    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> detail = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing first field throws NullPointerException here. A missing or null second field
    // leaves detail null.
    return SectionItem(
      name = name!!,
      detail = detail,
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SectionItem,
  ) {
    writer.name(decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)

    // The second name is always written, followed by JSON null when detail is null.
    writer.name(decryptString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.detail)

  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SectionItem,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
