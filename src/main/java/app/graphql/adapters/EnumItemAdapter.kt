/*
 * Converts an EnumItem to and from a JSON object with two entries: a status held as its raw string
 * and an optional nested text object. fromJson matches each key against fieldNames and fills a
 * local for it, then builds the item. toJson passes to writeValue, which writes the same two names
 * in the same order, so written output can be read back by fromJson.
 */
package app.graphql.adapters

import app.graphql.schema.Status2
import app.graphql3.EnumItem
import app.graphql3.NullableStringValue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

class EnumItemAdapter private constructor() : Adapter<EnumItem> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EnumItem {
    var status: Status2? = null
    var text:NullableStringValue? = null

    while (true) {
      // selectName gives the key's position within fieldNames, so 0 fills status and 1 fills text;
      // any other result ends the loop.
      when (reader.selectName(fieldNames)) {
        // The JSON string is read first and then mapped to a Status2 by fromRawValue, so the enum
        // only ever sees raw values.
        0 -> status = StringReaderHelper.readString(reader, IdentifiedValueAdapter.decryptString(""), customScalarAdapters, IdentifiedValueAdapter.decryptString("")).let { Status2.fromRawValue(it) }
        1 -> text = NullableStringValueAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing status makes status!! throw NullPointerException, while a missing or null text
    // simply stays null.
    return EnumItem(
        status = status!!,
        text = text
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EnumItem) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EnumItem) {
    writer.name(IdentifiedValueAdapter.decryptString(""))
    writer.value(value.status.rawValue)
    writer.name(IdentifiedValueAdapter.decryptString(""))
    NullableStringValueAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.text)

  }

  companion object {
    /**
     * Companion initializers run in textual order, so scrambleState is set before fieldNames calls
     * decryptString.
     */
    init {
      IdentifiedValueAdapter.scrambleState = 5252
    }
    val instance = EnumItemAdapter()
    private val fieldNames = listOf(
      IdentifiedValueAdapter.decryptString(""),
      IdentifiedValueAdapter.decryptString(""),
    )
	const val defaultCapacity = 8
  }
}
