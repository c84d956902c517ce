/*
 * Apollo adapter for FieldFour objects. fromJson walks the object's keys against FIELD_NAMES,
 * collecting a required integer count and an optional ArtworkWrapper. toJson writes the same two
 * keys in the same order. Both methods build the key names with CursorInfo.decodeString.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CountedItemAdapter : Adapter<FieldFour> {
  /**
   * Position in this list is the index selectName returns, so entry 0 must be the count key and
   * entry 1 the artwork key, matching the when branches.
   */
  private val FIELD_NAMES: List<String> = listOf(
    CursorInfo.decodeString(""),
    CursorInfo.decodeString("")
  )

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FieldFour {
    var count: Int? = null

    var artwork: ArtworkWrapper? = null

    while(true) {
      // The loop ends as soon as selectName yields an index other than 0 or 1.
      when(reader.selectName(FIELD_NAMES)) {
        0 -> count = IntAdapter.fromJson(reader, customScalarAdapters)
        1 -> artwork =
            ArtworkWrapperAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // count!! throws NullPointerException when the count key never appeared; a missing artwork
    // just stays null.
    return FieldFour(
      count = count!!,
      artwork = artwork
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: FieldFour
  ) {
    writer.name(CursorInfo.decodeString(""))
    IntAdapter.toJson(writer, customScalarAdapters, value.count)

    writer.name(CursorInfo.decodeString(""))
    // nullable() lets a null artwork be written as JSON null instead of being passed to the object
    // adapter.
    ArtworkWrapperAdapter.obj().nullable().toJson(writer,
        customScalarAdapters, value.artwork)
  }
}
