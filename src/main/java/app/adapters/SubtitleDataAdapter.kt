/*
 * Reads a required count, an optional list of edges and required page info. Each edge goes to
 * PinotSectionEdgeItemAdapter and the page info to PageInfoObjectAdapter.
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

/** Reads and writes a page's section connection ([SubtitleData]): its count, section edges and page info. */
object SubtitleDataAdapter : Adapter<SubtitleData> {
  /**
   * Indices 0, 1 and 2 stand for count, edges and page info, the order toJson also writes them in.
   */
  private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decodeString(""),
      StringDecoder.decodeString(""), StringDecoder.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubtitleData {
    var totalCount: Int? = null
    var edges: List<PinotSectionEdgeItem>? = null
    var pageInfo: PageInfo? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
        // Each edge is read through obj(true) as a buffered object, which the edge adapter needs
        // because it rewinds to re-read that object. list() yields non-null items, and nullable()
        // lets the whole list be null.
        1 -> edges = PinotSectionEdgeItemAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
        2 -> pageInfo = PageInfoObjectAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing count or page info makes !! throw NullPointerException, while missing edges leave
    // the list null.
    return SubtitleData(totalCount!!, edges, pageInfo!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: SubtitleData) {
    writer.name(StringDecoder.decodeString(""))
    IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    writer.name(StringDecoder.decodeString(""))
    PinotSectionEdgeItemAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.edges)
    writer.name(StringDecoder.decodeString(""))
    PageInfoObjectAdapter.obj().toJson(writer, customScalarAdapters, value.pageInfo)
  }
}
