/*
 * Converts a StringWithFragment to and from JSON. One string field shares its object with the
 * fields of an embedded fragment, which FragmentFieldsAdapter handles.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StringWithFragmentAdapter : Adapter<StringWithFragment> {
  private val NAMES: List<String> = listOf(StringDecoder.decodeString(""))

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StringWithFragment,
  ) {
    writer.name(StringDecoder.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.text)
    // No separate name is written for the fragment, so its fields go inline into the same object
    // after the text field.
    FragmentFieldsAdapter.toJson(writer, customScalarAdapters, value.fragment)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      StringWithFragment {
    var text: String? = null
    while (true) {
      when (reader.selectName(NAMES)) {
        0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // check throws IllegalStateException with the decoded message when the text key was missing.
    check(text != null) {
      StringDecoder.decodeString("")
    }
    // The fragment's fields are read from the same object again.
    reader.rewind()
    // The fragment adapter starts at the rewound position, so it also sees the keys that the loop
    // above already passed.
    val fragment = FragmentFieldsAdapter.fromJson(reader, customScalarAdapters)
    return StringWithFragment(
      text = text,
      fragment = fragment,
    )
  }
}
