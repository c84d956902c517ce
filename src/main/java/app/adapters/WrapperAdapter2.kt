/*
 * Reads and writes an ArtworkWrapper3 that holds one optional nested object. It hands that object
 * to StringPayloadAdapter, wrapped so that object boundaries and JSON null are handled around it.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object WrapperAdapter2 : Adapter<ArtworkWrapper3> {
  private val RESPONSE_NAMES: List<String> = listOf(CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ArtworkWrapper3 {
    var artworks: BasicImageSummary? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) opens and closes the nested object and buffers it so the inner adapter can
        // rewind. nullable turns a JSON null into a null artworks, and a missing field also leaves
        // artworks null.
        0 -> artworks = StringPayloadAdapter.obj(true).nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    return ArtworkWrapper3(artworks)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ArtworkWrapper3,
  ) {
    // The field name is always written, followed by null when artworks is null.
    writer.name(CursorInfo.decodeString(""))
    StringPayloadAdapter.obj(true).nullable().toJson(writer, customScalarAdapters,
        value.artworks)
  }
}
