/*
 * Apollo adapter for PageConnection. fromJson fills three fields by their index in RESPONSE_NAMES:
 * a required count, a nullable list of edges read by ActionEdgeAdapter, and a required page info
 * read by FlagAdapter2. toJson writes the three back in that same order.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Reads and writes a [PageConnection]: its total count, its edges and its page info. */
object ActionAdapter : Adapter<PageConnection> {
  private val RESPONSE_NAMES: List<String> = listOf(CursorInfo.decodeString(""), CursorInfo.decodeString(""),
      CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageConnection {
    var totalCount: Int? = null
    var edges: List<Edge>? = null
    var pageInfo: CursorInfo? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
        // obj() reads each element as a JSON object and list() reads an array of them. nullable()
        // accepts JSON null for the whole list, which leaves edges null.
        1 -> edges = ActionEdgeAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
        2 -> pageInfo = FlagAdapter2.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! assertions throw NullPointerException when the count or the page info never arrived;
    // only edges may be absent.
    return PageConnection(
      totalCount = totalCount!!,
      edges = edges,
      pageInfo = pageInfo!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PageConnection,
  ) {
    writer.name(CursorInfo.decodeString(""))
    IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    writer.name(CursorInfo.decodeString(""))
    // The same adapter chain as in fromJson, so a null edges value is written as JSON null.
    ActionEdgeAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    writer.name(CursorInfo.decodeString(""))
    FlagAdapter2.obj().toJson(writer, customScalarAdapters, value.pageInfo)
  }
}
