/*
 * Converts an ArtworkHolder between JSON and its Kotlin form through its single artwork field,
 * which NullableStringPairAdapter2 handles inside an unbuffered nullable object wrapper. fromJson
 * leaves artwork null when the field is absent or JSON null, and toJson writes the field name and
 * then the value.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Reads and writes an ArtworkHolder: its artwork object through NullableStringPairAdapter2. */
object ArtworkHolderAdapter : Adapter<ArtworkHolder> {
  private val RESPONSE_NAMES: List<String> = listOf(CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ArtworkHolder {
    var artwork: KeyUrlPair? = null
    // The loop stops on any selectName result other than 0, such as the end of the object.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> artwork = NullableStringPairAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ArtworkHolder(artwork)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: ArtworkHolder) {
    writer.name(CursorInfo.decodeString(""))
    NullableStringPairAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.artwork)
  }
}
