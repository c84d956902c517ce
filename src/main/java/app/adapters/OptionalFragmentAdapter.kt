/*
 * Parses and writes OptionalFragment. fromJson matches names against fieldNames and hands a
 * nullable title, a nested meta object and a nullable list of nullable items to other adapters. It
 * builds the result once the reader yields no known index. toJson writes the same three fields in
 * matching order.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object OptionalFragmentAdapter : Adapter<OptionalFragment> {
  private val fieldNames = listOf(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OptionalFragment {
    var title: String? = null
    // All three start null and stay null if their name never appears.
    var meta: ArtworkWrapper4? = null
    var items: List<ButtonHolder?>? = null

    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> meta = GameSummaryAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        // obj(true) buffers each item object before StringAndNodeAdapter reads it, so its fields
        // can be read in any order; null entries inside the list are kept.
        2 -> items = StringAndNodeAdapter.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return OptionalFragment(
      title = title,
      meta = meta,
      items = items
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OptionalFragment) {
    writer.name(StringDecoder.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name(StringDecoder.decodeString(""))
    GameSummaryAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.meta)
    writer.name(StringDecoder.decodeString(""))
    StringAndNodeAdapter.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
  }
}
