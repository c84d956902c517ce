/*
 * Reads and writes NullableInner: a required string name plus a fragment that NamedTripleAdapter
 * parses from the same JSON object. On read the fragment is parsed every time, with no type test.
 * On write it is emitted only when it is non-null.
 */
package app.graphql.adapters

import app.adapters.NamedFragmentData
import app.adapters.NamedTripleAdapter
import app.graphql3.NullableInner
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object KeyedRecordAdapter : Adapter<NullableInner> {
  init {
    decryptionKey = 5252
  }

  private val FIELD_NAMES = listOf(decryptString(""))
  const val SIZE = 8

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      NullableInner {
    var name: String? = null
    var essential: NamedFragmentData? = null

    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Throws IllegalStateException when the name field never appeared, before the fragment is
    // parsed.
    check(name != null) { decryptString("") }

    // The rewind returns the reader to the object's start so NamedTripleAdapter reads the fields
    // from the beginning.
    reader.rewind()
    essential = NamedTripleAdapter.fromJson(reader, customScalarAdapters)

    return NullableInner(
      name = name,
      fragment = essential,
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: NullableInner,
  ) {
    writer.name(decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)

    value.fragment?.let { NamedTripleAdapter.toJson(writer, customScalarAdapters, it) }
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: NullableInner,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
