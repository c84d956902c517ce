/*
 * Reads a ContentItem in two passes over the same JSON object: first it picks out the id, then it
 * rewinds and lets ContentInfoAdapter read the object again for the rest. Writing mirrors this by
 * emitting the id and then the data's fields, without opening or closing an object itself.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContentAdapter : Adapter<ContentItem> {
  private val FIELD_NAMES = listOf(
    decodeString("")
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentItem {
    var __id: String? = null
    while (true) {
      when(reader.selectName(FIELD_NAMES)) {
        0 -> __id = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing id stops parsing with an IllegalStateException from error(), before the second
    // pass starts.
    val id = __id ?: error(decodeString(""))
    reader.rewind()
    val data = ContentInfoAdapter.fromJson(reader, customScalarAdapters)
    return ContentItem(
        id=id,
        data=data
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentItem) {
    writer.name(decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    ContentInfoAdapter.writeValue(writer, customScalarAdapters, value.data)
  }
}
