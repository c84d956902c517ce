/*
 * Reads and writes ItemContainer, an object with one optional item field. Both directions delegate
 * to ItemWithFragmentsAdapter.instance wrapped in obj(true) and nullable(). The wrapper opens and
 * closes the item's JSON object, and a JSON null maps to a null item.
 */
package app.graphql.adapters

import app.graphql3.Item
import app.graphql3.ItemContainer
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object ItemContainerAdapter : Adapter<ItemContainer> {
  init {
    IdentifiedValueAdapter.key = 5252
  }

  private val FIELD_NAMES: List<String> = listOf(IdentifiedValueAdapter.decryptString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ItemContainer {
    // Stays null if the field never appears, the same result as an explicit JSON null.
    var item: Item? = null
    loop@ while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> {
          // obj(true) buffers the nested object, which lets any adapter beneath it rewind the
          // reader, as the fragment adapters in this package do.
          item = ItemWithFragmentsAdapter.instance.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
        }
        else -> break@loop
      }
    }
    return ItemContainer(item)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ItemContainer
  ) {
    // The key is written even when item is null, so the output carries the field with a null value
    // rather than omitting it.
    writer.name(IdentifiedValueAdapter.decryptString(""))
    ItemWithFragmentsAdapter.instance.obj(true).nullable().toJson(writer,
        customScalarAdapters, value.item)
  }
  const val VERSION: Int = 8
}
