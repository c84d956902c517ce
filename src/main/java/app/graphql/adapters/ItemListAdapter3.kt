/*
 * Converts ItemList2, whose single field is an optional array of optional game objects. The field
 * name comes from StringTable entry 19351, decoded the same way for both reading and writing, so
 * the two directions agree on the key.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.PinotGameDetailPageQuery
import app.graphql3.ItemList2
import unnamed.StringTable

object ItemListAdapter3 : Adapter<ItemList2> {
  init {
    // Set before the field names below are decoded.
    IdentifiedValueAdapter.key = 5252
  }

  private val RESPONSE_NAMES = listOf(
    IdentifiedValueAdapter.decryptString(StringTable.lookup(19351)),
  )

  const val FIELD_COUNT: Int = 8

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemList2 {
    var items: List<PinotGameDetailPageQuery.Game?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The wrappers apply from the inside out: each element is a buffered object that may be
        // null, the elements form a list, and the whole list may be null. For example, `[ {…},
        // null ]` yields a two-element list with one Game and one null.
        0 -> items = GameAdapter.obj(
            true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ItemList2(
      items = items
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ItemList2,
  ) {
    // Uses the same lookup as RESPONSE_NAMES, so the written key matches the one fromJson accepts.
    writer.name(IdentifiedValueAdapter.decryptString(StringTable.lookup(19351)))
    GameAdapter.obj(
          true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
  }
}
