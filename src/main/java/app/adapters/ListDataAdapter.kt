/*
 * Converts a FragmentData, made of one node and a list of items, to and from Apollo JSON. fromJson
 * collects both fields in whatever order they arrive and then builds the result. writeValue emits
 * them in a fixed order, node then items, into an object it does not open or close itself.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object ListDataAdapter : Adapter<FragmentData> {
  private val fieldNames = listOf(StringDecoder.decodeString(""),
      StringDecoder.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentData
      {
    var node: PaginatedData? = null
    var items: List<ItemData5>? = null
    while(true) {
      when (reader.selectName(fieldNames)) {
        // obj(true) buffers the nested object so that StringObjectAdapter can rewind within it.
        0 -> node = StringObjectAdapter.obj(true).fromJson(reader,
            customScalarAdapters)
        1 -> items = InputAdapter41.obj().list().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // Both fields are required: if either never appeared, !! throws NullPointerException instead
    // of building a partial FragmentData.
    return FragmentData(node!!, items!!)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: FragmentData
  ) {
    writer.name(StringDecoder.decodeString(""))
    StringObjectAdapter.obj(true).toJson(writer, customScalarAdapters, value.node)
    writer.name(StringDecoder.decodeString(""))
    InputAdapter41.obj().list().toJson(writer, customScalarAdapters, value.items)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: FragmentData
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
