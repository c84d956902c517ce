/*
 * Reads and writes LegacyEntriesBeforeData, whose single optional field is handled by
 * ConditionalNodeAdapter. The field's adapter is wrapped with obj(true), which buffers the nested
 * object so that adapter can rewind within it, and then with nullable(), so a JSON null gives a
 * null item. fromJson stops once selectName returns anything but 0.
 */
package app.graphql.adapters

import app.graphql3.ItemWithFragment
import app.graphql3.LegacyEntriesBeforeData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object NestedOptionalAdapter : Adapter<LegacyEntriesBeforeData> {
  init {
    StringTable.key = 5252
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    StringTable.decode("")
  )

  public const val SLOT_COUNT: Int = 8

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      LegacyEntriesBeforeData {
    var item: ItemWithFragment? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // An absent field leaves item null, and a repeated one keeps its last value.
        0 -> item = ConditionalNodeAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return LegacyEntriesBeforeData(
      item = item
      )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LegacyEntriesBeforeData
  ) {
    writer.name(StringTable.decode(""))
    // Uses the same obj(true).nullable() wrapping as fromJson, so the written shape is the one
    // fromJson reads back.
    ConditionalNodeAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.item)
  }
}
