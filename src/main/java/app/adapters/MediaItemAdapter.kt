/*
 * Reads MediaData by taking the required type name from the object and then, for each of two
 * fragments, rewinding and parsing that fragment only if the name passes its possible-types check.
 * The fragment results become header and footer, each null when its check fails. Writing emits the
 * name and then the fields of whichever fragments are present.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object MediaItemAdapter : Adapter<MediaData> {
  private val FIELD_NAMES = listOf(
    decodeString("")
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MediaData {
    var __name: String? = null
    var onEpisodeData: UnlockRecord? = null
    var onMovieData: HiddenState? = null
    while (true) {
      when(reader.selectName(FIELD_NAMES)) {
        0 -> __name = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both type checks depend on the name, so a missing one fails with an IllegalStateException
    // before any fragment is read.
    val name = __name ?: error(decodeString(""))

    // Each fragment reads the same object again from its start
    reader.rewind()
    onEpisodeData = if (possibleTypes(decodeString("")).evaluate(customScalarAdapters.variables(), name)) AnyPairAdapter.fromJson(reader, customScalarAdapters) else null
    reader.rewind()
    onMovieData = if (possibleTypes(decodeString("")).evaluate(customScalarAdapters.variables(), name)) MovieDataAdapter.fromJson(reader, customScalarAdapters) else null
    return MediaData(
      name = name,
      header = onEpisodeData,
      footer = onMovieData
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MediaData) {
    writer.name(decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    // A null fragment writes nothing, so the output carries only the fields of fragments that are
    // present.
    value.header?.let { AnyPairAdapter.toJson(writer, customScalarAdapters, it) }
    value.footer?.let { MovieDataAdapter.writeValue(writer, customScalarAdapters, it) }
  }
}
