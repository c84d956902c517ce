/*
 * Converts FragmentB3, a JSON object with two required strings, name and url, plus an optional
 * nested author object read through NullableStringWrapperAdapter. A missing name or url fails the
 * read, while a missing author only leaves it null.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql3.Author
import app.graphql3.FragmentB3

object TitledLinkAdapter : Adapter<FragmentB3> {
  init {
    // Set before the field names below are decoded.
    IdentifiedValueAdapter.key = 5252
  }

  private val RESPONSE_NAMES = listOf(
    IdentifiedValueAdapter.decryptString(""),  IdentifiedValueAdapter.decryptString(""),  IdentifiedValueAdapter.decryptString(""),
  )

  const val FIELD_COUNT: Int = 8

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentB3 {
    var name: String? = null
    var url: String? = null
    var author: Author? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
        // obj() opens and closes the nested author object around the adapter's own fields;
        // nullable() turns a JSON null into a null author.
        2 -> author = NullableStringWrapperAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // `!!` throws NullPointerException if name or url never appeared; an author that is absent or
    // null stays null.
    return FragmentB3(
      name = name!!,
      url = url!!,
      author = author
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: FragmentB3,
  ) {
    // Names go out in RESPONSE_NAMES order, and a null author is written as a JSON null rather
    // than skipped.
    writer.name(IdentifiedValueAdapter.decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name(IdentifiedValueAdapter.decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.url)
    writer.name(IdentifiedValueAdapter.decryptString(""))
    NullableStringWrapperAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.author)
  }
}
