/*
 * Converts the single required id of MediaFragment to and from JSON.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Reads and writes the [MediaFragment] fragment field of an object (ResultAdapter3's publisher). */
object MediaFragmentAdapter : Adapter<MediaFragment> {
  /**
   * fromJson's branch 0 stores into id, so this one name must stay first.
   */
  private val FIELD_NAMES = listOf(StringDecoder.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MediaFragment {
    var id: String? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // checkNotNull throws IllegalStateException if the id never appeared, so a missing id fails
    // here rather than later.
    return MediaFragment(
      id = checkNotNull(id) { StringDecoder.decodeString("") }
    )
  }

  /**
   * Writes just the id field inside an object the caller opens.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MediaFragment) {
    writer.name(StringDecoder.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
