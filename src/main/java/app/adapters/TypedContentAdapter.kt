/*
 * Reads a PostFragment by taking the object's __typename first. It then rewinds and lets
 * ContentAdapter2 read the whole object, but only when the type name is one of five possible
 * types. toJson writes the type name and then, if content is present, its fields into the same
 * object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object TypedContentAdapter : Adapter<PostFragment> {
  private val RESPONSE_NAMES: List<String> = listOf(CursorInfo.decodeString(""))

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PostFragment {
    var __typename: String? = null
    // Only index 0 keeps the loop going. Any other selectName result ends it and leaves the
    // remaining fields for ContentAdapter2.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Throws IllegalStateException when the object carries no type name.
    check(__typename != null) { CursorInfo.decodeString("") }
    reader.rewind()
    // When the type name matches none of the five possible types, content is null and nothing more
    // is read.
    val content = if (possibleTypes(CursorInfo.decodeString(""), CursorInfo.decodeString(""),
        CursorInfo.decodeString(""), CursorInfo.decodeString(""), CursorInfo.decodeString(""))
        .evaluate(customScalarAdapters.variables(), __typename)) ContentAdapter2.fromJson(reader,
        customScalarAdapters) else null
    return PostFragment(__typename, content)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PostFragment,
  ) {
    writer.name(CursorInfo.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // A null content writes nothing beyond the type name.
    value.content?.let { ContentAdapter2.toJson(writer, customScalarAdapters, it) }
  }
}
