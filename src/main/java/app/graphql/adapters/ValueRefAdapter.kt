/*
 * Reads and writes FragmentValue: a SchemaValue carried as a raw string and an optional nested
 * OptionalString object. Reading gets the string through StringReaderHelper and turns it into a
 * SchemaValue via fromRawValue. Writing emits schemaValue.rawValue as a plain JSON string.
 */
package app.graphql.adapters

import app.graphql.schema.SchemaValue
import app.graphql3.FragmentValue
import app.graphql3.OptionalString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object ValueRefAdapter : Adapter<FragmentValue> {
  init {
    decryptionKey = 5252
  }

  private val FIELD_NAMES = listOf(decryptString(""),
      decryptString(""))
  const val SIZE = 8

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FragmentValue {
    var schemaValue: SchemaValue? = null
    var optional: OptionalString? = null

    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // StringReaderHelper.readString receives the reader, customScalarAdapters and two further
        // strings, and SchemaValue.fromRawValue then maps its result.
        0 -> schemaValue =
            SchemaValue.fromRawValue(StringReaderHelper.readString(reader,
            decryptString(""), customScalarAdapters, decryptString("")))
        // Because it is called without true, obj() reads the nested object directly, without
        // buffering it. nullable() lets the field be null.
        1 -> optional =
            OptionalStringAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    // schemaValue!! throws NullPointerException when its field was missing.
    return FragmentValue(
      schemaValue = schemaValue!!,
      optional = optional,
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FragmentValue,
  ) {
    writer.name(decryptString(""))
    writer.value(value.schemaValue.rawValue)

    writer.name(decryptString(""))
    OptionalStringAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.optional)

  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FragmentValue,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
