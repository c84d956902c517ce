/*
 * Converts TitleData's single required title to and from JSON.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Reads and writes the [TitleData] fragment: its title. */
object NameAdapter : Adapter<TitleData> {
  /**
   * Holds the one name that fromJson matches as index 0.
   */
  private val RESPONSE_NAMES: List<String> = listOf(decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TitleData {
    var title: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Throws IllegalStateException with TitleData.titleMessage when the title is missing. After
    // this check, title is smart-cast to String.
    check(title != null) {
      TitleData.titleMessage
    }
    return TitleData(
      title = title,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TitleData,
  ) {
    // Writes only the name and value; the caller supplies the enclosing braces.
    writer.name(decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
  }
}
