/*
 * Maps a JSON object holding one required list field to ItemList5 and back, reading and writing
 * each element through StringNodePairAdapter wrapped as an object.
 */
package app.graphql.adapters

import app.graphql3.ItemList5
import app.graphql3.SlotSnapshot
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object ItemListAdapter4: Adapter<ItemList5> {
  /**
   * Object initializers run in the order written, so this seed is set before RESPONSE_NAMES calls
   * decryptString.
   */
  init {
    StringTable.seed = 5252
  }

  private val RESPONSE_NAMES = listOf(
    StringTable.decryptString(""),
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemList5 {
    var _items: List<SlotSnapshot>? = null

    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _items = StringNodePairAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // If the field never appeared, _items is still null and the !! throws NullPointerException.
    return ItemList5(
      items = _items!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemList5) {
    writer.name(StringTable.decryptString(""))
    StringNodePairAdapter.obj().list().toJson(writer, customScalarAdapters, value.items)
  }
}
