/*
 * Decodes a CardHeader in two passes. The first pass reads only the typename; the reader then
 * rewinds, and each of two fragment adapters reads the same object again if possibleTypes matches
 * that typename. toJson writes the typename and then inlines the fields of whichever fragments are
 * non-null into the same object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ResultAdapter4: Adapter<CardHeader> {
  private val fieldNames = listOf(CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CardHeader {
    var typename: String? = null
    var metadata: RecordEntry? = null
    var titleBlock: TitleBlock? = null

    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Without a typename no type condition can be evaluated, so a missing field fails with
    // IllegalStateException before any fragment is read.
    if (typename == null) {
      throw IllegalStateException(CursorInfo.decodeString(""))
    }

    // Each fragment is read from the start of the object when its type condition matches
    reader.rewind()
    // evaluate checks the typename against the listed possible types using the operation's
    // variables; when it fails the fragment stays null.
    if (possibleTypes(CursorInfo.decodeString("")).evaluate(customScalarAdapters.variables(), typename)) {
      metadata = ReviewAdapter.fromJson(reader, customScalarAdapters)
    }
    reader.rewind()
    if (possibleTypes(CursorInfo.decodeString("")).evaluate(customScalarAdapters.variables(), typename)) {
      titleBlock = NullableEntityAdapter.fromJson(reader, customScalarAdapters)
    }

    return CardHeader(
      typename = typename,
      metadata = metadata,
      titleBlock = titleBlock,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, card: CardHeader) {
    writer.name(CursorInfo.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, card.typename)
    if (card.metadata != null) {
      ReviewAdapter.toJson(writer, customScalarAdapters, card.metadata)
    }
    if (card.titleBlock != null) {
      NullableEntityAdapter.toJson(writer, customScalarAdapters, card.titleBlock)
    }
  }
}
