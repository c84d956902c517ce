/*
 * Converts a FieldSix between JSON and its Kotlin form, reading only the type name from the
 * current object. toJson forwards to writeValue, which writes that single field and can also be
 * called on its own.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Reads and writes the [FieldSix] fragment of the same object. */
object FieldSixAdapter : Adapter<FieldSix> {
  private val RESPONSE_NAMES: List<String> = listOf(CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FieldSix {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing type name throws IllegalStateException, so every FieldSix read here carries a type
    // name.
    return FieldSix(
      __typename = checkNotNull(typename) { CursorInfo.decodeString("") }
    )
  }

  fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: FieldSix) {
    writer.name(CursorInfo.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: FieldSix) {
    writeValue(writer, customScalarAdapters, value)
  }
}
