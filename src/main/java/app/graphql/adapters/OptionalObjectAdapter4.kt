/*
 * Reads and writes ReferenceHolder, whose only field is an optional nested object handled by
 * ReferenceValueAdapter through a buffered, nullable wrapper. When the field is absent or JSON
 * null, the holder's reference is null, and writing then emits the field name followed by null.
 */
package app.graphql.adapters

import app.graphql3.ReferenceHolder
import app.graphql3.ReferenceValue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object OptionalObjectAdapter4 : Adapter<ReferenceHolder> {
  init {
    decryptionKey = 5252
  }

  private val FIELD_NAMES = listOf(decryptString(""))
  const val SIZE = 8

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ReferenceHolder {
    var reference: ReferenceValue? = null

    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // obj(true) buffers the nested object first so ReferenceValueAdapter may rewind within it.
        0 -> reference =
            ReferenceValueAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Nothing is checked here: a holder with a null reference is a valid result.
    return ReferenceHolder(
      reference = reference,
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ReferenceHolder,
  ) {
    writer.name(decryptString(""))
    ReferenceValueAdapter.obj(true).nullable().toJson(writer,
        customScalarAdapters, value.reference)

  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ReferenceHolder,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
