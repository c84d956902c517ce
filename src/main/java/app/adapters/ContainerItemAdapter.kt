/*
 * Reads a TypedFragmentRef in two passes over the same object: the first pass takes only the type
 * name, and after a rewind UserFragmentAdapter reads the fragment fields when that name is among
 * the listed possible types. Otherwise the fragment is null. toJson writes the type name, then the
 * fragment's fields directly into the same object when present.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

/** Reads and writes a [TypedFragmentRef]: its type name, then the section treatment fragment when the type has it. */
object ContainerItemAdapter : Adapter<TypedFragmentRef> {
  private val FIELD_NAMES = listOf(StringDecoder.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypedFragmentRef {
    var typename: String? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing type name throws IllegalStateException before any rewind, because the type check
    // below needs it.
    check(typename != null) { StringDecoder.decodeString("") }
    // The fragment's fields are read from the same object again.
    reader.rewind()
    val fragment = if (possibleTypes(StringDecoder.decodeString("")).evaluate(customScalarAdapters.variables(), typename)) {
      UserFragmentAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }
    return TypedFragmentRef(typename, fragment)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypedFragmentRef) {
    writer.name(StringDecoder.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // A null fragment writes nothing here, so the output then holds only the type name.
    value.pinotMultiHeadlineSectionTreatmentFragment?.let { UserFragmentAdapter.toJson(writer, customScalarAdapters, it) }
  }
}
