/*
 * Maps a SingleObject to and from JSON as one required field holding an object that
 * ObjectListAdapter reads and writes. The obj() wrapper is unbuffered and not nullable, so the
 * value must be a JSON object.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object SingleObjectAdapter : Adapter<app.graphql3.SingleObject> {
  const val BUFFER_SIZE = 8
  init {
    IdentifiedValueAdapter.scrambleState = 5252
  }
  private val FIELD_NAMES: List<String> = listOf(IdentifiedValueAdapter.decryptString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      app.graphql3.SingleObject {
    var infoList: app.graphql3.InfoList? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> infoList = ObjectListAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // infoList!! throws NullPointerException when the field never appeared.
    return app.graphql3.SingleObject(
      infoList = infoList!!
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: app.graphql3.SingleObject,
  ) {
    writer.name(IdentifiedValueAdapter.decryptString(""))
    // obj() opens and closes the nested object around ObjectListAdapter's own pairs.
    ObjectListAdapter.obj().toJson(writer, customScalarAdapters, value.infoList)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: app.graphql3.SingleObject,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
