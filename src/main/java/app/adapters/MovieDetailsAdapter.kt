/*
 * Converts LabelData's two optional strings to and from JSON, with toJson delegating to write.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Reads and writes the image summary fragment (LabelData) of the same object. */
object MovieDetailsAdapter : Adapter<LabelData> {
  /**
   * Index 0 feeds text and index 1 feeds detail. The write method emits the names in this same
   * order.
   */
  private val FIELD_NAMES: List<String> = listOf(CursorInfo.decodeString(""),
      CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LabelData {
    var text: String? = null
    var detail: String? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // Both fields use NullableStringAdapter, so a JSON null is accepted.
        0 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> detail = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // No checks are made. A field that never appears stays null, so an empty object yields
    // LabelData(null, null).
    return LabelData(text, detail)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LabelData) {
    write(writer, customScalarAdapters, value)
  }

  /**
   * Emits only field names and values, so it must be called inside an object that has already
   * begun.
   */
  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LabelData) {
    writer.name(CursorInfo.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
    writer.name(CursorInfo.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.detail)
  }
}
