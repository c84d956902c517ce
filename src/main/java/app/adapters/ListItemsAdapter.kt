package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ListItemsAdapter : Adapter<Item> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Item {
      var `data`: NullableMetaData? = null
      while (true) {
        when (reader.selectName(ITEM_FIELD_NAMES)) {
          0 -> `data` = NullableMeta1Adapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Item(
          `data` = `data`
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Item,
    ) {
      writer.name(CursorInfo.decodeString(""))
      NullableMeta1Adapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.data)
    }

    private val ITEM_FIELD_NAMES: List<String> = listOf(CursorInfo.decodeString(""))
}
