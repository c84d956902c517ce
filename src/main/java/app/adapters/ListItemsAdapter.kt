/*
 * Converts WrapperData to and from JSON using one optional field, data. Its object is handled by
 * NamedMetaAdapter wrapped with nullable, so a JSON null maps to a Kotlin null and back.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ListItemsAdapter : Adapter<WrapperData> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WrapperData {
      var `data`: ListItemRef? = null
      while (true) {
        // Only index 0 is read, and any other selectName result ends the loop. If the field never
        // appears, data stays null.
        when (reader.selectName(ITEM_FIELD_NAMES)) {
          0 -> `data` = NamedMetaAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return WrapperData(
          `data` = `data`
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WrapperData,
    ) {
      writer.name(CursorInfo.decodeString(""))
      // A null data is written out as a JSON null.
      NamedMetaAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.data)
    }

    private val ITEM_FIELD_NAMES: List<String> = listOf(CursorInfo.decodeString(""))
}
