/*
 * Converts a FooterFragment between JSON and its Kotlin form, reading and writing only its type
 * name from the fields of the current object; fromJson neither opens nor closes the object, so the
 * caller must position the reader.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Reads and writes the [FooterFragment] of the same object. */
object FragmentAdapter2 : Adapter<FooterFragment> {
  private val RESPONSE_NAMES: List<String> = listOf(CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FooterFragment {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Without a type name field the read fails with IllegalStateException rather than building a
    // FooterFragment.
    return FooterFragment(
      __typename = checkNotNull(typename) { CursorInfo.decodeString("") }
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FooterFragment,
  ) {
    writer.name(CursorInfo.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
  }
}
