/*
 * Reads and writes OptionalNodeRef from a required string field plus node data that
 * ListDataAdapter reads from the same JSON object. The read takes two passes: a scan for the
 * string field and a check that it was found, then a rewind so ListDataAdapter starts at the
 * object's first field. Writing mirrors this by emitting the string field and then
 * ListDataAdapter's output without a nested object. init sets StringTable.key before the name is
 * decoded.
 */
package app.graphql.adapters

import app.adapters.ListDataAdapter
import app.graphql3.OptionalNodeRef
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object StringRefAdapter : Adapter<OptionalNodeRef> {
  init {
    StringTable.key = 5252
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    StringTable.decode("")
  )

  public const val SLOT_COUNT: Int = 8

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      OptionalNodeRef {
    var name: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing string field ends the read with IllegalStateException before the rewind. After the
    // check, name is a non-null String.
    checkNotNull(name) { StringTable.decode("") }
    // The fragment fields are read again from the start of the object.
    reader.rewind()
    // By this point the selectName loop has consumed the object's fields, so ListDataAdapter
    // depends on the preceding rewind to see them.
    return OptionalNodeRef(
      name = name,
      node = ListDataAdapter.fromJson(reader, customScalarAdapters)
      )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: OptionalNodeRef
  ) {
    writer.name(StringTable.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    // No name is written for value.node, so ListDataAdapter's output continues the current object,
    // as fromJson expects.
    ListDataAdapter.toJson(writer, customScalarAdapters, value.node)
  }
}
