/*
 * Reads and writes DualFragment: a type name plus two optional fragments, FragmentB through
 * StringPairAdapter3 and FragmentA through TwoStringAdapter. fromJson scans for the type name. For
 * each fragment it then rewinds the reader to the object's start and tests the type name against a
 * possibleTypes condition. On a match, that fragment's adapter reads the whole object, so either,
 * both or neither fragment may be set. toJson writes the type name, then the fields of each
 * non-null fragment, FragmentB first, into the same object the caller opened.
 */
package app.graphql.adapters

import app.graphql3.DualFragment
import app.graphql3.FragmentA
import app.graphql3.FragmentB
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

public object DualFragmentAdapter : Adapter<DualFragment> {
  init {
    IdentifiedValueAdapter.key = 5252
  }

  private val FIELD_NAMES: List<String> = listOf(IdentifiedValueAdapter.decryptString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DualFragment {
    var _typename: String? = null
    var fragmentB: FragmentB? = null
    var fragmentA: FragmentA? = null
    loop@ while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    // Throws IllegalStateException when the object has no type-name field, so neither fragment is
    // attempted.
    val __typename: String = _typename ?: throw IllegalStateException(IdentifiedValueAdapter.decryptString("").toString())

    // Returns the reader to the object's start after the type-name scan so StringPairAdapter3 sees
    // every field.
    reader.rewind()
    if (possibleTypes(IdentifiedValueAdapter.decryptString("")).evaluate( customScalarAdapters.variables(),
        __typename)) {
      fragmentB = StringPairAdapter3.fromJson(reader, customScalarAdapters)
    }

    // A second rewind is needed because StringPairAdapter3 left the reader where it stopped.
    // Without it, TwoStringAdapter would start partway through the object.
    reader.rewind()
    if (possibleTypes(IdentifiedValueAdapter.decryptString("")).evaluate( customScalarAdapters.variables(),
        __typename)) {
      fragmentA = TwoStringAdapter.fromJson(reader, customScalarAdapters)
    }

    return DualFragment(
      typeName = __typename,
      fragmentB = fragmentB,
      fragmentA = fragmentA
    )
  }

  /**
   * Writes names and values only, with no beginObject or endObject; the enclosing wrapper owns the
   * object's braces.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DualFragment
  ) {
    writer.name(IdentifiedValueAdapter.decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
    if (value.fragmentB != null) {
      StringPairAdapter3.toJson(writer, customScalarAdapters, value.fragmentB)
    }
    if (value.fragmentA != null) {
      TwoStringAdapter.toJson(writer, customScalarAdapters, value.fragmentA)
    }
  }
  const val VERSION: Int = 8
}
