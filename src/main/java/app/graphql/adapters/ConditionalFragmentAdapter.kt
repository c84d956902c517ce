/*
 * Converts a ChildHolder to and from JSON: one string field becomes name, and the optional body is
 * parsed only when that name matches a possibleTypes condition. Reading takes two passes. The
 * first pass scans for the name, then the reader is rewound so StringOptionalObjectAdapter reads
 * the same object from its start. Writing puts the name pair first and then lets the body adapter
 * add its own pairs to the same open object.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ConditionalFragmentAdapter : Adapter<app.graphql3.ChildHolder> {
  const val BUFFER_SIZE = 8
  /**
   * Kotlin runs init blocks and property initializers in textual order, so this shared value is
   * set before FIELD_NAMES calls decryptString; every adapter object here stores the same 5252.
   */
  init {
    IdentifiedValueAdapter.scrambleState = 5252
  }
  private val FIELD_NAMES: List<String> = listOf(IdentifiedValueAdapter.decryptString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      app.graphql3.ChildHolder {
    var name: String? = null
    var body: app.graphql3.ConditionalFragmentBody? = null
    // The loop stops as soon as selectName yields anything other than index 0.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing name fails here with IllegalStateException, before any body parsing.
    if (name == null) {
      throw IllegalStateException(IdentifiedValueAdapter.decryptString("").toString())
    }

    // rewind sends the reader back to the start of the object, so the body adapter sees every
    // field, including ones the name loop passed over.
    reader.rewind()
    if (possibleTypes(IdentifiedValueAdapter.decryptString("")).evaluate(
            customScalarAdapters.variables(), name)) {
      body = StringOptionalObjectAdapter.fromJson(reader, customScalarAdapters)
    }

    return app.graphql3.ChildHolder(
      name = name!!,
      body = body
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: app.graphql3.ChildHolder,
  ) {
    writer.name(IdentifiedValueAdapter.decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    // A null body adds nothing, so the object then holds only the name pair; no beginObject or
    // endObject is emitted here, so the caller must have an object open.
    if (value.body != null) {
      StringOptionalObjectAdapter.writeValue(writer, customScalarAdapters, value.body)
    }
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: app.graphql3.ChildHolder,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
