/*
 * Parses Reference2 by reading the typename, rewinding, and always passing the whole object to
 * RecordAdapter2 to produce data. There is no type condition, so data is never left unset. toJson
 * writes the typename and then RecordAdapter2's fields into the same object.
 */
package app.graphql.adapters

import app.adapters.RecordAdapter2
import app.graphql3.Reference2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object ReferenceAdapter : Adapter<Reference2> {
  init {
    decryptionKey = 5252
  }

  private val FIELD_NAMES = listOf(
  decryptString("")
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Reference2 {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing typename fails here, before RecordAdapter2 runs.
    check(__typename !== null) {
      decryptString("")
    }
    reader.rewind()
    // Without the rewind, RecordAdapter2 would start after the fields already consumed by the
    // typename loop.
    val data = RecordAdapter2.fromJson(reader, customScalarAdapters)
    return Reference2(
      __typename = __typename!!,
      data = data,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Reference2,
  ) {
    writer.name(decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Because data is required, RecordAdapter2's fields always follow the typename.
    RecordAdapter2.toJson(writer, customScalarAdapters, value.data)
  }

  public const val VERSION: Int = 8
}
