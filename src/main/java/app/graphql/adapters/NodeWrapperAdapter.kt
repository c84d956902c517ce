/*
 * Reads and writes NodeWrapper, an object with one optional node field parsed by
 * ItemWithRefsAdapter.instance. The obj(true).nullable() chain opens, closes and buffers the
 * nested object and maps JSON null to a null node.
 */
package app.graphql.adapters

import app.graphql3.ItemWithRefs
import app.graphql3.NodeWrapper
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object NodeWrapperAdapter : Adapter<NodeWrapper> {
  init {
    IdentifiedValueAdapter.key = 5252
  }

  private val FIELD_NAMES: List<String> = listOf(IdentifiedValueAdapter.decryptString(""))

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      NodeWrapper {
    // Remains null when the field is absent, so after parsing an absent field cannot be told apart
    // from an explicit null.
    var node: ItemWithRefs? = null
    loop@ while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> {
          node = ItemWithRefsAdapter.instance.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
        }
        else -> break@loop
      }
    }
    return NodeWrapper(node)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: NodeWrapper
  ) {
    // The key is always written, and a null node becomes a JSON null value rather than a missing
    // field.
    writer.name(IdentifiedValueAdapter.decryptString(""))
    ItemWithRefsAdapter.instance.obj(true).nullable().toJson(writer,
        customScalarAdapters, value.node)
  }
  const val VERSION: Int = 8
}
