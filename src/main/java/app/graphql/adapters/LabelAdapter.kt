/*
 * Maps a JSON object with one optional string field to LabelHolder and back; a missing field and
 * an explicit JSON null both give a null label.
 */
package app.graphql.adapters

import app.graphql3.LabelHolder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LabelAdapter: Adapter<LabelHolder> {
  init {
    StringTable.seed = 5252
  }

  private val RESPONSE_NAMES = listOf(
    StringTable.decryptString(""),
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LabelHolder {
    var _label: String? = null

    // selectName gives the index of a listed name; any other result ends the loop, and the value
    // is then built from whatever was read so far.
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _label = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return LabelHolder(
      label = _label
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LabelHolder) {
    writer.name(StringTable.decryptString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.label)
  }
}
