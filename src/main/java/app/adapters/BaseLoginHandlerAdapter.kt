/*
 * Reads a TypedHandleRef in two passes over one object: first the type name, then, after
 * rewinding, the handle fields through HandleKeyAdapter, but only when the type name is among the
 * listed possible types. toJson writes the type name and then, if a handle is present, its fields
 * straight into the same object without a separate name.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

/**
 * Reads one item of [NamedListData] ([TypedHandleRef]): its type name, then its handle fragment
 * when the type matches.
 */
object BaseLoginHandlerAdapter : Adapter<TypedHandleRef> {
  private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypedHandleRef {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    check(typename != null) { StringDecoder.decodeString("") }
    // Rewinding returns to the object's start so HandleKeyAdapter can see fields the first pass
    // already consumed; this needs a reader that supports rewind.
    reader.rewind()
    val handle = if (possibleTypes(StringDecoder.decodeString("")).evaluate(
        customScalarAdapters.variables(), typename)) HandleKeyAdapter.fromJson(reader,
        customScalarAdapters) else null
    return TypedHandleRef(typename, handle)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TypedHandleRef,
  ) {
    writer.name(StringDecoder.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    value.handle?.let { HandleKeyAdapter.toJson(writer, customScalarAdapters, it) }
  }
}
