/*
 * Reads a typed wrapper in two passes. It first scans the object for the type-name key. It then
 * rewinds the reader and lets ContentInfoAdapter parse the same object into ItemListData. toJson
 * writes the type name and then lets ContentInfoAdapter add its fields into the same JSON object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ExtraAdapter : Adapter<TypedPinotConnection> {
  private val FIELD_NAMES: List<String> = listOf(
    CursorInfo.decodeString("")
  )

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TypedPinotConnection {
    var typename: String? = null

    val pinotEntityConnection: ItemListData
    // Only one key is looked for; the scan stops at the first index selectName returns other than
    // 0.
    loop@ while(true) {
      when(reader.selectName(FIELD_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // With no type name read, check throws IllegalStateException whose message comes from
    // CursorInfo.decodeString.
    check(typename != null) {
      CursorInfo.decodeString("").toString()
    }
    // Rewinding returns to the start of the object so ContentInfoAdapter sees every field,
    // including those the scan passed over; this depends on the reader supporting rewind.
    reader.rewind()
    pinotEntityConnection = ContentInfoAdapter.fromJson(reader, customScalarAdapters)
    return TypedPinotConnection(
      __typename = typename,
      pinotEntityConnection = pinotEntityConnection
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: TypedPinotConnection
  ) {
    writer.name(CursorInfo.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // No name or new object is opened here; ContentInfoAdapter's fields go directly after the type
    // name in the current object.
    ContentInfoAdapter.toJson(writer, customScalarAdapters, value.pinotEntityConnection)
  }
}
