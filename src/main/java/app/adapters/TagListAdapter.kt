/*
 * Converts a NamedListData to and from JSON as a required name and a required list of
 * TypedHandleRef items. Each item is read and written through BaseLoginHandlerAdapter inside its
 * own object.
 */
package app.adapters

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

public object TagListAdapter : com.apollographql.apollo3.api.Adapter<NamedListData> {
  private val NAMES: List<String> = listOf(StringDecoder.decodeString(""), StringDecoder.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NamedListData {
    var name: String? = null
    var items: List<TypedHandleRef>? = null
    while (true) {
      when (reader.selectName(NAMES)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        // obj(true) buffers each element object, which lets an adapter that rewinds read the
        // element twice. Neither the list nor its elements have a nullable wrapper.
        1 -> items = BaseLoginHandlerAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Forces class initialisation of NamedListData.
    NamedListData.Companion
    // Both fields are required: a missing name or items makes the !! throw NullPointerException.
    return NamedListData(
      name = name!!,
      items = items!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: NamedListData) {
    writer.name(StringDecoder.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name(StringDecoder.decodeString(""))
    // Writing uses the same buffered obj(true) wrapper as reading, so each item is emitted as its
    // own JSON object.
    BaseLoginHandlerAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.items)
  }

  public fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: NamedListData,
  ): Unit {
    writer.name(StringDecoder.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name(StringDecoder.decodeString(""))
    BaseLoginHandlerAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.items)
  }
}
