/*
 * Maps one nullable content object field to and from SingleFieldFragmentData, passing the nested
 * object to ContentAdapter.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Reads and writes the [SingleFieldFragmentData] fragment fields of an object (ItemAdapter3's context). */
object ItemStatsAdapter : Adapter<SingleFieldFragmentData> {
  private val FIELD_NAMES = listOf(StringDecoder.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SingleFieldFragmentData {
    var content: ContentItem? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // obj(true) reads the nested object through ContentAdapter, and nullable() accepts a JSON
        // null.
        0 -> content = ContentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If the field never appeared, content stays null and the result still builds.
    return SingleFieldFragmentData(content = content)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SingleFieldFragmentData) {
    // Writes only the field name and value; the caller opens and closes the enclosing object.
    writer.name(StringDecoder.decodeString(""))
    ContentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.content)
  }
}
