/*
 * Reads and writes ActionType: a required type-name string plus up to six fragments that share the
 * same JSON object. fromJson first scans for the string. Then, for each fragment whose type
 * condition passes for that string, it rewinds the reader and lets that fragment's adapter read
 * the whole object again. toJson writes the string and then lets each present fragment add its own
 * fields to the same object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

/**
 * Adapter for [ActionType].
 */
object ResultAdapter3 : Adapter<ActionType> {
  private val RESPONSE_NAMES = listOf(CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActionType {
    var title: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If the key never appeared, check throws IllegalStateException with the decoded message
    // before any fragment is read.
    check(title != null) {
     CursorInfo.decodeString("")
    }
    // Each rewind returns to the start of the current object so every fragment adapter sees all
    // keys, which needs a reader that supports going back.
    reader.rewind()
    // Reads the fragment only when evaluate, given the operation's variables and the string read
    // above, returns true; otherwise the field stays null.
    val author = if (possibleTypes(CursorInfo.decodeString("")).evaluate(
          customScalarAdapters.variables(), title)) {
        SingleStringAdapter.fromJson(reader, customScalarAdapters)
      } else null
    reader.rewind()
    val publisher = if (possibleTypes(CursorInfo.decodeString("")).evaluate(
          customScalarAdapters.variables(), title)) {
        MediaFragmentAdapter.fromJson(reader, customScalarAdapters)
      } else null
    reader.rewind()
    val genre = if (possibleTypes(CursorInfo.decodeString("")).evaluate(
          customScalarAdapters.variables(), title)) {
        ThumbFragmentAdapter.fromJson(reader, customScalarAdapters)
      } else null
    reader.rewind()
    val coverImage = if (possibleTypes(CursorInfo.decodeString("")).evaluate(
          customScalarAdapters.variables(), title)) {
        ImageFragmentAdapter.fromJson(reader, customScalarAdapters)
      } else null
    reader.rewind()
    val rating = if (possibleTypes(CursorInfo.decodeString("")).evaluate(
          customScalarAdapters.variables(), title)) {
        AuthorFragmentAdapter.fromJson(reader, customScalarAdapters)
      } else null
    reader.rewind()
    val review = if (possibleTypes(CursorInfo.decodeString("")).evaluate(
          customScalarAdapters.variables(), title)) {
        ExtraFragmentAdapter.fromJson(reader, customScalarAdapters)
      } else null
    return ActionType(
      title = title,
      author = author,
      publisher = publisher,
      genre = genre,
      coverImage = coverImage,
      rating = rating,
      review = review
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ActionType,
  ) {
    writer.name(CursorInfo.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.title)

    // Writes fragments into the current object without names of their own, and an absent fragment
    // writes nothing.
    value.author?.let { SingleStringAdapter.toJson(writer, customScalarAdapters, it) }


    value.publisher?.let { MediaFragmentAdapter.toJson(writer, customScalarAdapters, it) }


    value.genre?.let { ThumbFragmentAdapter.toJson(writer, customScalarAdapters, it) }


    value.coverImage?.let { ImageFragmentAdapter.toJson(writer, customScalarAdapters, it) }


    value.rating?.let { AuthorFragmentAdapter.toJson(writer, customScalarAdapters, it) }


    value.review?.let { ExtraFragmentAdapter.toJson(writer, customScalarAdapters, it) }

  }
}
