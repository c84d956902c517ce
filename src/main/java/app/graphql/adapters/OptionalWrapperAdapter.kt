/*
 * Reads and writes OptionalWrapper, whose single optional field is a MultiFragmentNode handled by
 * MultiFragmentAdapter2. The inner adapter is wrapped as obj(true).nullable() for both reading and
 * writing. The buffering lets MultiFragmentAdapter2 rewind within the node object, and JSON null
 * maps to a null node. The shared StringTable.key is set in init before RESPONSE_NAMES is decoded.
 */
package app.graphql.adapters

import app.graphql3.MultiFragmentNode
import app.graphql3.OptionalWrapper
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object OptionalWrapperAdapter : Adapter<OptionalWrapper> {
  init {
    StringTable.key = 5252
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    StringTable.decode("")
  )

  public const val SLOT_COUNT: Int = 8

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      OptionalWrapper {
    var node: MultiFragmentNode? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A missing field leaves node null, and a repeated one keeps its last value.
        0 -> node = MultiFragmentAdapter2.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return OptionalWrapper(
      node = node
      )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: OptionalWrapper
  ) {
    writer.name(StringTable.decode(""))
    // When value.node is null this writes JSON null, matching how fromJson accepts a JSON null.
    MultiFragmentAdapter2.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
  }
}
