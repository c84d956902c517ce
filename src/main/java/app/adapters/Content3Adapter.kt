/*
 * Converts one CursorNode between JSON and its Kotlin form: fromJson collects a required cursor
 * and an optional node in any order, and toJson writes cursor then node. The node is handed to
 * NamedMetaAdapter through a buffered, nullable object wrapper, which gives that adapter a reader
 * it can rewind within the node.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Reads and writes one [CursorNode] of [PagedEdges]: its cursor and its node. */
object Content3Adapter : Adapter<CursorNode> {
  private val RESPONSE_NAMES: List<String> = listOf(CursorInfo.decodeString(""), CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CursorNode {
    var cursor: String? = null
    var node: ListItemRef? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> cursor = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> node = NamedMetaAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing cursor throws NullPointerException at the !! check; a missing node is allowed and
    // stays null.
    return CursorNode(
      cursor = cursor!!,
      node = node,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CursorNode,
  ) {
    writer.name(CursorInfo.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.cursor)
    writer.name(CursorInfo.decodeString(""))
    NamedMetaAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
  }
}
