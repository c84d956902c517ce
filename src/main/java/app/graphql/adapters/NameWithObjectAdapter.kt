/*
 * Maps a FragmentB4 to and from a JSON object with a required string and a required child object.
 * The child goes through StringPageAdapter wrapped by obj(true), which buffers the child object so
 * that adapter can rewind within it. Reading accepts the two fields in any order; writing always
 * emits name first, then child.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object NameWithObjectAdapter : Adapter<app.graphql3.FragmentB4> {
  const val BUFFER_SIZE = 8
  init {
    IdentifiedValueAdapter.scrambleState = 5252
  }
  private val FIELD_NAMES: List<String> = listOf(IdentifiedValueAdapter.decryptString(""),
      IdentifiedValueAdapter.decryptString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      app.graphql3.FragmentB4 {
    var name: String? = null
    var child: app.graphql3.ChildObject? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        // There is no nullable() wrapper here, so the child value must be a JSON object.
        1 -> child = StringPageAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both !! checks throw NullPointerException if either field was absent from the JSON.
    return app.graphql3.FragmentB4(
      name = name!!,
      child = child!!
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: app.graphql3.FragmentB4,
  ) {
    writer.name(IdentifiedValueAdapter.decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)

    writer.name(IdentifiedValueAdapter.decryptString(""))
    StringPageAdapter.obj(true).toJson(writer, customScalarAdapters, value.child)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: app.graphql3.FragmentB4,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
