/*
 * Reads and writes ContentData2 as JSON through the Apollo adapter API. fromJson fills a required
 * id and an optional section by each field's index in RESPONSE_NAMES. toJson writes the same two
 * fields in the same order and hands the section to ItemWithOptionalAdapter, wrapped as a
 * buffered, nullable object.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.StringTable

object ContentAdapter3 : Adapter<ContentData2> {

  private val RESPONSE_NAMES: List<String> = listOf(
    decodeString(StringTable.lookup(13)),
    decodeString("")
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentData2 {
    var id: String? = null
    var section: CarouselSectionData? = null

    // selectName gives the position in RESPONSE_NAMES of the next matched field, and any other
    // result ends the loop, so the field order in the JSON does not matter.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> section = ItemWithOptionalAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing id throws NullPointerException through !!, while an absent or null section simply
    // stays null.
    return ContentData2(
      id = id!!,
      section = section
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentData2) {
    writer.name(decodeString(StringTable.lookup(13)))
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name(decodeString(""))
    ItemWithOptionalAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.section)
  }
}
