/*
 * Reads a ButtonHolder by taking its typename first, then rewinding and letting
 * StringOptionalObjectAdapter parse the whole object again into pinotButton. The nested adapter
 * runs every time, with no type condition. toJson writes the typename and then the nested
 * adapter's output into the same object.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StringAndNodeAdapter : Adapter<ButtonHolder> {
  private val fieldNames = listOf(decodeString(""), )
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ButtonHolder {
    var typename: kotlin.String? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing typename makes error() throw an IllegalStateException before any nested parsing
    // happens.
    val __typename = typename ?: error(decodeString(""))
    // Rewinding is needed because the loop has already moved past fields that the nested adapter
    // must read.
    reader.rewind()
    val pinotButton = StringOptionalObjectAdapter.fromJson(reader, customScalarAdapters)
    return ButtonHolder(
      typename = __typename,
      pinotButton = pinotButton,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ButtonHolder,
  ) {
    writer.name(decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // No name is written first, so the nested fields join the same object as the typename.
    StringOptionalObjectAdapter.toJson(writer, customScalarAdapters, value.pinotButton)
  }
}
