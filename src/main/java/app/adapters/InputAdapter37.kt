/*
 * Converts a ViewerFragment between JSON and its Kotlin form through one optional nested object,
 * the viewer, which DetailAdapter reads and writes inside an unbuffered nullable object wrapper.
 * An absent or JSON null viewer leaves the fragment's viewer null rather than failing.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Reads and writes the [ViewerFragment] fragment fields of an object (ResultAdapter2's status). */
object InputAdapter37 : Adapter<ViewerFragment> {
  private val FIELD_NAMES = listOf(StringDecoder.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewerFragment {
    var viewer: DetailData? = null
    // The loop exits on any selectName result other than 0, including the end of the object.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> viewer = DetailAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ViewerFragment(viewer = viewer)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewerFragment) {
    writer.name(StringDecoder.decodeString(""))
    DetailAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.viewer)
  }
}
