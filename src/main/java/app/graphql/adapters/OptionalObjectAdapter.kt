/*
 * Maps an OptionalObject to and from JSON as one field holding an optional nested object, which
 * OptionalFieldAdapter2 handles. obj(true) buffers that nested object so the inner adapter can
 * rewind within it, and nullable() lets JSON null pass through as a null holder. A missing field
 * also yields null, so fromJson has no required field to enforce.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object OptionalObjectAdapter : Adapter<app.graphql3.OptionalObject> {
  const val BUFFER_SIZE = 8
  init {
    IdentifiedValueAdapter.scrambleState = 5252
  }
  private val FIELD_NAMES: List<String> = listOf(IdentifiedValueAdapter.decryptString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      app.graphql3.OptionalObject {
    var holder: app.graphql3.OptionalFieldHolder? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> holder =
            OptionalFieldAdapter2.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return app.graphql3.OptionalObject(
      holder = holder
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: app.graphql3.OptionalObject,
  ) {
    // The field is written even when holder is null, as JSON null.
    writer.name(IdentifiedValueAdapter.decryptString(""))
    OptionalFieldAdapter2.obj(true).nullable().toJson(writer,
        customScalarAdapters, value.holder)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: app.graphql3.OptionalObject,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
