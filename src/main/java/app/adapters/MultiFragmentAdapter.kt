/*
 * Builds a FragmentRecord from one JSON object in two steps. It first reads the object's
 * __typename, then lets up to four fragment adapters read the same object again. Each adapter runs
 * only when the type name matches that fragment's possible types. toJson writes the type name and
 * then the fields of every non-null fragment into one object, in the same order that fromJson
 * reads them.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object MultiFragmentAdapter : Adapter<FragmentRecord> {
  private val RESPONSE_NAMES: List<String> = listOf(CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FragmentRecord {
    var __typename: String? = null
    // Only index 0 keeps the loop going, so this pass captures just the type name. Any other
    // selectName result ends the loop and leaves the remaining fields to the fragment adapters.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If the object has no type name, this throws IllegalStateException, because no fragment could
    // be chosen without it.
    check(__typename != null) { CursorInfo.decodeString("") }
    // Each rewind sends the reader back to the start of the object. Without it, the next adapter
    // would start where the previous one stopped and miss fields.
    reader.rewind()
    // evaluate is true only when __typename is among the listed possible types under the current
    // variables. Otherwise this slot stays null.
    val cardData = if (possibleTypes(CursorInfo.decodeString("")).evaluate(
        customScalarAdapters.variables(), __typename)) FooterAdapter.fromJson(reader,
        customScalarAdapters) else null
    reader.rewind()
    val bannerData = if (possibleTypes(CursorInfo.decodeString("")).evaluate(
        customScalarAdapters.variables(), __typename)) MetaSectionAdapter.fromJson(reader,
        customScalarAdapters) else null
    reader.rewind()
    val fragmentData = if (possibleTypes(CursorInfo.decodeString("")).evaluate(
        customScalarAdapters.variables(), __typename)) ResultAdapter.fromJson(reader,
        customScalarAdapters) else null
    reader.rewind()
    val optionalFragmentData = if (possibleTypes(CursorInfo.decodeString("")).evaluate(
        customScalarAdapters.variables(), __typename)) OptionalFragmentAdapter.fromJson(reader,
        customScalarAdapters) else null
    return FragmentRecord(__typename, cardData, bannerData, fragmentData, optionalFragmentData)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FragmentRecord,
  ) {
    // Nothing here begins or ends an object, so the caller must already have opened one. Each
    // fragment adapter writes its fields straight into it.
    writer.name(CursorInfo.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.label)
    value.owner?.let { FooterAdapter.toJson(writer, customScalarAdapters, it) }
    value.meta?.let { MetaSectionAdapter.toJson(writer, customScalarAdapters, it) }
    value.link?.let { ResultAdapter.toJson(writer, customScalarAdapters, it) }
    value.extra?.let { OptionalFragmentAdapter.toJson(writer, customScalarAdapters, it) }
  }
}
