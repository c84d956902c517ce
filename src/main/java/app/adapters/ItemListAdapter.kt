/*
 * Converts a PagedEdges to and from JSON. It has three fields, matched by their position in NAMES:
 * a total count, an optional list of CursorNode edges read by Content3Adapter, and a PageInfo4
 * read by PageInfo4Adapter. toJson and write emit the same three fields in the same order, and
 * neither opens nor closes the object itself.
 */
package app.adapters

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object ItemListAdapter : com.apollographql.apollo3.api.Adapter<PagedEdges> {
  private val NAMES: List<String> = listOf(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PagedEdges {
    var totalCount: Int? = null
    var edges: List<CursorNode>? = null
    var pageInfo: PageInfo4? = null
    while (true) {
      // Indexes 0, 1 and 2 pick the field; any other result ends the loop, and a repeated key
      // overwrites the earlier value.
      when (reader.selectName(NAMES)) {
        0 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
        // The list itself may be absent or JSON null, but each element goes through obj() without
        // nullable, so every element must be an object.
        1 -> edges = Content3Adapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
        2 -> pageInfo = PageInfo4Adapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Forces class initialisation of PagedEdges.
    PagedEdges.Companion
    // A missing totalCount or pageInfo makes the !! throw NullPointerException; edges stays null
    // when absent.
    return PagedEdges(
      totalCount = totalCount!!,
      edges = edges,
      pageInfo = pageInfo!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PagedEdges) {
    writer.name(StringDecoder.decodeString(""))
    IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    writer.name(StringDecoder.decodeString(""))
    Content3Adapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    writer.name(StringDecoder.decodeString(""))
    PageInfo4Adapter.obj().toJson(writer, customScalarAdapters, value.pageInfo)
  }

  public fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PagedEdges,
  ): Unit {
    writer.name(StringDecoder.decodeString(""))
    IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    writer.name(StringDecoder.decodeString(""))
    Content3Adapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    writer.name(StringDecoder.decodeString(""))
    PageInfo4Adapter.obj().toJson(writer, customScalarAdapters, value.pageInfo)
  }
}
