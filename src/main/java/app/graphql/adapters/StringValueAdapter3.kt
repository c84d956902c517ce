/*
 * Maps a NodeRef to and from a JSON object with one required string field, read and written
 * through StringAdapter under a key from StringTable after init sets scrambleState.
 */
package app.graphql.adapters

import app.graphql3.NodeRef
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StringValueAdapter3 : Adapter<NodeRef> {
  init {
    StringTable.scrambleState = 5252
  }

  private val FIELD_NAMES = listOf(StringTable.decryptString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NodeRef {
    var nodeId:String? = null
    while(true) {
      when(reader.selectName(FIELD_NAMES)) {
        0 -> nodeId = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // nodeId!! throws NullPointerException when the field never appeared in the object.
    return NodeRef(
      nodeId = nodeId!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NodeRef) {
    writer.name(StringTable.decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.nodeId)
  }
}
