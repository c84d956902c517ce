/*
 * Reads and writes OptionalV4, whose single optional item is a ConditionalItem2 handled by
 * ConditionalPairAdapter. Both directions wrap that adapter as obj(true).nullable(). obj(true)
 * buffers the nested object so the inner adapter may rewind over it, and nullable() maps JSON null
 * to a null item. init sets StringTable.key before the field name is decoded.
 */
package app.graphql.adapters

import app.graphql3.ConditionalItem2
import app.graphql3.OptionalV4
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object OptionalV4Adapter : Adapter<OptionalV4> {
  init {
    StringTable.key = 5252
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    StringTable.decode("")
  )

  public const val SLOT_COUNT: Int = 8

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      OptionalV4 {
    var item: ConditionalItem2? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Index 0 is the only listed name, so any other result ends the loop, leaving item null if
        // the field never appeared.
        0 -> item = ConditionalPairAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return OptionalV4(
      item = item
      )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: OptionalV4
  ) {
    writer.name(StringTable.decode(""))
    // A null value.item is written as JSON null, which fromJson reads back as null.
    ConditionalPairAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.item)
  }
}
