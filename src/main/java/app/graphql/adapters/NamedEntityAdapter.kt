/*
 * Builds Inner2 from a JSON object. It reads the typename, rewinds, and parses fragment2 with
 * NamedItemAdapter only when the typename satisfies the possibleTypes condition under the current
 * variables. toJson writes the typename and then, if fragment2 is present, its fields into the
 * same object.
 */
package app.graphql.adapters

import app.graphql3.Fragment2
import app.graphql3.Inner2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

internal object NamedEntityAdapter : Adapter<Inner2> {
  init {
    decryptionKey = 5252
  }

  private val FIELD_NAMES = listOf(
  decryptString("")
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Inner2 {
    var __typename: String? = null
    // This stays null when the condition fails, so a non-matching object still yields an Inner2
    // that carries only its typename.
    var fragment2: Fragment2? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing typename aborts with IllegalStateException.
    check(__typename !== null) {
      decryptString("")
    }
    // The fragment adapter restarts at the beginning of the object, not where the typename loop
    // stopped.
    reader.rewind()
    if (possibleTypes(decryptString("")).evaluate(
        customScalarAdapters.variables(), __typename)) {
      fragment2 = NamedItemAdapter.instance.fromJson(reader, customScalarAdapters)
    }
    return Inner2(
      __typename = __typename!!,
      fragment2 = fragment2,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Inner2,
  ) {
    // Only field names and values are written; the caller supplies the braces.
    writer.name(decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    if (value.fragment2 != null) {
      NamedItemAdapter.instance.toJson(writer, customScalarAdapters, value.fragment2)
    }
  }

  public const val VERSION: Int = 8
}
