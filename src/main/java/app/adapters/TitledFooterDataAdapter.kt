/*
 * Reads the title and section connection, then rewinds so ProgramAdapter reads the footer fragment
 * from the same object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Reads and writes a page's content ([TitledFooterData]): its title and section connection, then its page fragment. */
object TitledFooterDataAdapter : Adapter<TitledFooterData> {
  /**
   * Index 0 is the title and 1 the section connection; toJson writes them in this order too.
   */
  private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decodeString(""), StringDecoder.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TitledFooterData {
    var title: String? = null
    var subtitle: SubtitleData? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        // The connection may be null; SubtitleDataAdapter reads it through obj().
        1 -> subtitle = SubtitleDataAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Returns to the start of the object so ProgramAdapter sees every field, including those
    // already read.
    reader.rewind()
    val footer = ProgramAdapter.fromJson(reader, customScalarAdapters)
    // A missing title makes !! throw NullPointerException.
    return TitledFooterData(title!!, subtitle, footer)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: TitledFooterData) {
    writer.name(StringDecoder.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name(StringDecoder.decodeString(""))
    SubtitleDataAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.subtitle)
    // The footer fragment's fields go into the same object after the title and connection, with no
    // nested braces.
    ProgramAdapter.toJson(writer, customScalarAdapters, value.footer)
  }
}
