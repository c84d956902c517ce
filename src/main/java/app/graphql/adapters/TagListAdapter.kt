/*
 * Maps a JSON object with one field to Inner and back, where the field is a nullable list whose
 * elements are nullable objects handled by BooleanHolderAdapter.
 */
package app.graphql.adapters

import app.graphql3.BooleanHolder
import app.graphql3.Inner
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object TagListAdapter: Adapter<Inner> {
  init {
    StringTable.seed = 5252
  }

  private val RESPONSE_NAMES = listOf(
    StringTable.decryptString(""),
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Inner {
    var _items: List<BooleanHolder?>? = null

    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The chain reads inside out: obj treats each element as an object, the inner nullable
        // allows null elements, list reads the array, and the outer nullable allows the whole
        // field to be null, giving List<BooleanHolder?>?.
        0 -> _items = BooleanHolderAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return Inner(
      items = _items
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Inner) {
    writer.name(StringTable.decryptString(""))
    BooleanHolderAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
  }
}
