/*
 * Converts an ItemListData between JSON and its Kotlin form from three fields of the current
 * object: a required count, an optional list of optional UserFragment entries, and a required page
 * info. toJson only forwards to writeValue, which writes the fields in that same order and can
 * also be called on its own.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Reads and writes the entity connection fragment (ItemListData) of the same object. */
object ContentInfoAdapter : Adapter<ItemListData> {
  private val RESPONSE_NAMES: List<String> = listOf(CursorInfo.decodeString(""),
      CursorInfo.decodeString(""), CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemListData {
    var count: Int? = null
    var items: List<UserFragment?>? = null
    var pageInfo: PageInfo2? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> count = IntAdapter.fromJson(reader, customScalarAdapters)
        // Both the list and each entry may be null; each non-null entry is read as an object by
        // UserFragmentAdapter.
        1 -> items = UserFragmentAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        2 -> pageInfo = PageInfo2Adapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing count or page info throws NullPointerException here, while missing items are kept
    // as null.
    return ItemListData(count!!, items, pageInfo!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: ItemListData) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: ItemListData) {
    writer.name(CursorInfo.decodeString(""))
    IntAdapter.toJson(writer, customScalarAdapters, value.count)
    writer.name(CursorInfo.decodeString(""))
    UserFragmentAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
    writer.name(CursorInfo.decodeString(""))
    PageInfo2Adapter.obj().toJson(writer, customScalarAdapters, value.pageInfo)
  }
}
