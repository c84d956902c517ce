/*
 * Reads and writes ItemList4, whose single field is an optional list of ComposedResult objects.
 * The chain ComposedResultAdapter.obj(true).list().nullable() works from the outside in:
 * nullable() handles a null field, list() handles the JSON array, and obj(true) opens and buffers
 * each element's object.
 */
package app.graphql.adapters

import app.graphql3.ComposedResult
import app.graphql3.ItemList4
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object ItemListAdapter2 : Adapter<ItemList4> {
  init {
    IdentifiedValueAdapter.key = 5252
  }

  private val FIELD_NAMES: List<String> = listOf(IdentifiedValueAdapter.decryptString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemList4 {
    // Stays null when the field is absent. An empty array yields an empty list, not null.
    var items: List<ComposedResult>? = null
    loop@ while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> {
          // nullable() wraps the list rather than its elements, so only the whole field may be
          // null and each element must be an object.
          items = ComposedResultAdapter.obj(true).list().nullable()
              .fromJson(reader, customScalarAdapters)
        }
        else -> break@loop
      }
    }
    return ItemList4(items)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ItemList4
  ) {
    // The key is always written; a null list is emitted as a JSON null value.
    writer.name(IdentifiedValueAdapter.decryptString(""))
    ComposedResultAdapter.obj(true).list().nullable().toJson(writer,
        customScalarAdapters, value.items)
  }
  const val VERSION: Int = 8
}
