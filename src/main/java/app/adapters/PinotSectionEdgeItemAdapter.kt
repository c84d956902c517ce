/*
 * Reads an edge's type name, then rewinds so the section edge fragment adapter can read the same
 * object again.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Reads and writes a [PinotSectionEdgeItem]: its type name, then its section edge fragment. */
object PinotSectionEdgeItemAdapter : Adapter<PinotSectionEdgeItem> {
  private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PinotSectionEdgeItem {
    var typename: String? = null
    // Keeps reading while the next matched name is the type name; any other result stops the loop.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      typename = StringAdapter.fromJson(reader, customScalarAdapters)
    }
    // Goes back to the start of the object, so NamedTripleAdapter sees every field and not only
    // those after the type name.
    reader.rewind()
    val pinotSectionEdge = NamedTripleAdapter.fromJson(reader, customScalarAdapters)
    // Throws NullPointerException if the type name never appeared.
    return PinotSectionEdgeItem(typename!!, pinotSectionEdge)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PinotSectionEdgeItem) {
    writer.name(StringDecoder.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // The fragment's fields are written into the same object after the type name, with no nested
    // braces.
    NamedTripleAdapter.toJson(writer, customScalarAdapters, value.pinotSectionEdge)
  }
}
