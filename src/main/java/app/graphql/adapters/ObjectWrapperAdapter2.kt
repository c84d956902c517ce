/*
 * Reads and writes ObjectWrapper, whose only field is a required nested object handled by
 * ContainerAdapter2. The obj(true) wrapper buffers that nested object, which the rewinds inside
 * ContainerAdapter2 need.
 */
package app.graphql.adapters

import app.graphql3.Container
import app.graphql3.ObjectWrapper
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

internal object ObjectWrapperAdapter2 : Adapter<ObjectWrapper> {
  init {
    decryptionKey = 5252
  }

  private val FIELD_NAMES = listOf(
  decryptString("")
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters:
      CustomScalarAdapters): ObjectWrapper {
    var container: Container? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // obj(true) consumes the nested braces and buffers the content before ContainerAdapter2
        // scans and rewinds it.
        0 -> container = ContainerAdapter2.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If the field is absent, container stays null and the !! throws NullPointerException.
    return ObjectWrapper(
      container = container!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ObjectWrapper,
  ) {
    writer.name(decryptString(""))
    // The same buffered wrapper writes the nested braces around ContainerAdapter2's fields.
    ContainerAdapter2.obj(true).toJson(writer, customScalarAdapters, value.container)
  }

  public const val VERSION: Int = 8
}
