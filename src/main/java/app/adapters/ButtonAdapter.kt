/*
 * Converts an IconText between JSON and its Kotlin form: fromJson gathers an optional integer icon
 * id and optional text in any field order, and toJson writes them back, icon id first. Both fields
 * are nullable, so an empty object yields an IconText with two nulls rather than an error.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Reads and writes a section's button: its icon id and its text. */
object ButtonAdapter : Adapter<IconText> {
  /**
   * Index 0 feeds iconId and index 1 feeds text in fromJson, so this list's order must match those
   * branches.
   */
  private val RESPONSE_NAMES: List<String> = listOf(CursorInfo.decodeString(""), CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IconText {
    var iconId: Int? = null
    var text: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> iconId = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        1 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return IconText(
      iconId = iconId,
      text = text,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: IconText,
  ) {
    writer.name(CursorInfo.decodeString(""))
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.iconId)
    writer.name(CursorInfo.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
  }
}
