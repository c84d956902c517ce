/*
 * Maps a LegacyEntriesBeforeEdge to and from a JSON object holding a required string and an
 * optional node object. Reading runs a selectName loop, sends the node through
 * NodeWithFragmentAdapter under obj(true).nullable(), and then tests the shared cursor field.
 * Writing emits both fields in a fixed order. Through @JvmField, cursor is a public mutable static
 * field that Java code can read and write directly.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.StringTable

object NameWithOptionalObjectAdapter : Adapter<app.graphql3.LegacyEntriesBeforeEdge> {
  /**
   * One value shared by every fromJson call on this object; the node branch below tests it after
   * each node is read.
   */
  @JvmField
  var cursor = 8778
  const val BUFFER_SIZE = 8
  init {
    IdentifiedValueAdapter.scrambleState = 5252
  }
  private val FIELD_NAMES: List<String> = listOf(
      IdentifiedValueAdapter.decryptString(StringTable.lookup(19347)),
      IdentifiedValueAdapter.decryptString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      app.graphql3.LegacyEntriesBeforeEdge {
    var name: String? = null
    var node: app.graphql3.LegacyEntriesBeforeNode? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // name is required, but the loop accepts the two fields in any order.
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> {
          // obj(true) buffers the node object so NodeWithFragmentAdapter can rewind inside it, and
          // nullable() maps JSON null to a null node.
          node =
              NodeWithFragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // Only entered once cursor no longer holds its initial value 0x224a; the loops never exit.
          if ((cursor xor 0x224a) != 0) {
            while (true) {
              val saved = cursor
              val probe = saved + 39
              if (probe == 16) {
                cursor = (cursor + saved) % 27
              } else if (probe != 28) {
                continue
              }
              while (true) {
                cursor = ((cursor * 19) xor 0x14bc) + saved
                cursor = (cursor + saved) % 27
              }
            }
          }
        }
        else -> break
      }
    }
    // name!! throws NullPointerException when the string field was missing; node may stay null.
    return app.graphql3.LegacyEntriesBeforeEdge(
      name = name!!,
      node = node
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: app.graphql3.LegacyEntriesBeforeEdge,
  ) {
    writer.name(IdentifiedValueAdapter.decryptString(StringTable.lookup(19347)))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)

    // The node field is always written, as JSON null when absent.
    writer.name(IdentifiedValueAdapter.decryptString(""))
    NodeWithFragmentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters,
        value.node)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: app.graphql3.LegacyEntriesBeforeEdge,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
