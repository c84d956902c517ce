/*
 * Reads and writes a ComposedResult in two passes. The first pass reads only __typename. The
 * reader is then rewound, and up to three fragment adapters each parse the same object when their
 * type condition holds for that typename. A fragment whose condition fails stays null. toJson
 * mirrors this: it writes __typename and then the fields of each non-null fragment into the same
 * JSON object, so fragments add fields rather than nested objects.
 */
package app.graphql.adapters

import app.graphql3.ComposedResult
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

public object ComposedResultAdapter : Adapter<ComposedResult> {
  /**
   * Kotlin runs object initializers in textual order, so decryptionKey is assigned before
   * FIELD_NAMES and every later decryptString call in this object.
   */
  init {
    decryptionKey = 5252
  }

  /**
   * The list has a single entry, so selectName can only report index 0 for a match.
   */
  private val FIELD_NAMES = listOf(
  decryptString("")
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ComposedResult {
    var __typename: String? = null
    // The loop stops at the first result other than 0, including the end of the object. If the
    // name repeats, __typename keeps the last value read.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // An object without the typename field fails here with IllegalStateException, before any
    // fragment is tried.
    check(__typename !== null) {
      decryptString("")
    }
    // Rewinding returns to the start of the object, so the fragment adapter sees every field,
    // including those the loop passed over. The reader must therefore support rewind.
    reader.rewind()
    // The condition is evaluated against the request variables and the typename read above. A
    // typename outside the listed possible types leaves this fragment null.
    val fragmentA3 = if (possibleTypes(decryptString("")).evaluate(
        customScalarAdapters.variables(), __typename)) {
      StringWithObjectAdapter.instance.fromJson(reader, customScalarAdapters)
    }
    else null
    // Each fragment needs its own rewind because the previous parse consumed the object.
    reader.rewind()
    val fragmentB3 = if (possibleTypes(decryptString("")).evaluate(
        customScalarAdapters.variables(), __typename)) {
      TitledLinkAdapter.fromJson(reader, customScalarAdapters)
    }
    else null
    reader.rewind()
    val userLocalizedData = if (possibleTypes(decryptString("")).evaluate(
        customScalarAdapters.variables(), __typename)) {
      PairedRefAdapter.fromJson(reader, customScalarAdapters)
    }
    else null
    return ComposedResult(
      __typename = __typename!!,
      fragmentA3 = fragmentA3,
      fragmentB3 = fragmentB3,
      userLocalizedData = userLocalizedData,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ComposedResult,
  ) {
    // No beginObject or endObject is written here; the caller owns the enclosing object.
    writer.name(decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    if (value.fragmentA3 != null) {
      StringWithObjectAdapter.instance.toJson(writer, customScalarAdapters,
          value.fragmentA3)
    }
    if (value.fragmentB3 != null) {
      TitledLinkAdapter.toJson(writer, customScalarAdapters,
          value.fragmentB3)
    }
    if (value.userLocalizedData != null) {
      PairedRefAdapter.toJson(writer, customScalarAdapters,
          value.userLocalizedData)
    }
  }

  public const val VERSION: Int = 8
}
