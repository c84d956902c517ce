/*
 * Converts one Edge between JSON and its Kotlin form: fromJson collects the cursor and node fields
 * in whatever order the reader offers them and then builds the Edge, while toJson writes cursor
 * and then node. The node goes through ConditionalFragmentAdapter inside a buffered, nullable
 * object wrapper.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Reads and writes one [Edge] of a [PageConnection]: its cursor and its node. */
object ActionEdgeAdapter : Adapter<Edge> {
  /**
   * Index 0 feeds cursor and index 1 feeds node in fromJson, so this list's order must match those
   * branches and the write order in toJson.
   */
  private val RESPONSE_NAMES: List<String> = listOf(CursorInfo.decodeString(""), CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge {
    var cursor: String? = null
    var node: TreatmentEntity? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> cursor = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> node = ConditionalFragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing cursor throws NullPointerException at the !! check, while a missing or JSON null
    // node is allowed and stays null.
    return Edge(
      cursor = cursor!!,
      node = node,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Edge,
  ) {
    writer.name(CursorInfo.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.cursor)
    writer.name(CursorInfo.decodeString(""))
    ConditionalFragmentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
  }
}
