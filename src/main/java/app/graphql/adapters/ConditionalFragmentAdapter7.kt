/*
 * Reads and writes ConditionalFragment3, which holds a type-name string and an optional edge.
 * fromJson first scans the object for the type name, then rewinds so NodeWithOptionalAdapter can
 * read the same object from its start. The edge is read only when the type name passes a
 * possibleTypes check. toJson writes the type name and, when edge is set, lets
 * NodeWithOptionalAdapter add its fields to the same open object.
 */
package app.graphql.adapters

import app.graphql3.ConditionalFragment3
import app.graphql3.EntriesAfterEdge
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

public object ConditionalFragmentAdapter7 : Adapter<ConditionalFragment3> {
  /**
   * Runs before FIELD_NAMES is initialized, because members initialize in declaration order, so
   * the shared IdentifiedValueAdapter.key is already assigned when decryptString is called. Each
   * adapter shown here assigns the same value.
   */
  init {
    IdentifiedValueAdapter.key = 5252
  }

  private val FIELD_NAMES: List<String> = listOf(IdentifiedValueAdapter.decryptString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ConditionalFragment3 {
    var _typename: String? = null
    var edge: EntriesAfterEdge? = null
    loop@ while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    // A missing type name throws here, before any fragment is read, because the possibleTypes test
    // below needs it.
    val __typename: String = _typename ?: throw IllegalStateException(IdentifiedValueAdapter.decryptString("").toString())

    // The scan above left the reader past the fields it consumed, and this returns it to the
    // object's start. Without it, NodeWithOptionalAdapter would miss those fields.
    reader.rewind()
    // If the type name does not match, edge stays null and the fragment's fields are never read.
    if (possibleTypes(IdentifiedValueAdapter.decryptString("")).evaluate(
        customScalarAdapters.variables(), __typename)) {
      edge = NodeWithOptionalAdapter.fromJson(reader, customScalarAdapters)
    }

    return ConditionalFragment3(
      typeName = __typename,
      edge = edge
    )
  }

  /**
   * Calls neither beginObject nor endObject, so the caller must already have opened the object.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ConditionalFragment3
  ) {
    writer.name(IdentifiedValueAdapter.decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
    if (value.edge != null) {
      NodeWithOptionalAdapter.toJson(writer, customScalarAdapters, value.edge)
    }
  }
  const val VERSION: Int = 8
}
