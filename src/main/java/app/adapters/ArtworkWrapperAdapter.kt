/*
 * Converts an ArtworkWrapper to and from JSON as one field that holds a nested, nullable artwork
 * object. Reading and writing both hand that object to MovieItemAdapter, wrapped so it handles the
 * object braces and null.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import unnamed.StringTable

object ArtworkWrapperAdapter : Adapter<ArtworkWrapper> {
  private val FIELD_NAMES = listOf(
    decodeString(StringTable.lookup(10))
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ArtworkWrapper {
    var __artwork: BasicImageSummary? = null
    while (true) {
      // Any result other than index 0 ends the loop, so an object without the field leaves artwork
      // null.
      when(reader.selectName(FIELD_NAMES)) {
        0 -> __artwork = MovieItemAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ArtworkWrapper(
      artwork = __artwork
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ArtworkWrapper) {
    // The name is written even when artwork is null, so the output then carries an explicit JSON
    // null.
    writer.name(decodeString(StringTable.lookup(10)))
    MovieItemAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.artwork)
  }
}
