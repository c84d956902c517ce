/*
 * Reads and writes FragmentedData: a required string id, then two optional parts. Each part is
 * parsed from the same JSON object after a rewind when id satisfies its own possible-types
 * condition, so both, one or neither may be set. Writing emits id and then the fields of each
 * present part inline: the data part through DataWrapperAdapter.toJson and the item part through
 * ItemAdapter.writeValue.
 */
package app.graphql.adapters

import app.graphql3.DataWrapper3
import app.graphql3.FragmentedData
import app.graphql3.ItemData2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

public object FragmentedItemAdapter : Adapter<FragmentedData> {
  init {
    decryptionKey = 5252
  }

  private val FIELD_NAMES = listOf(decryptString(""))
  const val SIZE = 8

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FragmentedData {
    var id: String? = null
    var `data`: DataWrapper3? = null
    var asItem: ItemData2? = null

    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing id stops parsing here with IllegalStateException before either part is read.
    check(id != null) { decryptString("") }

    reader.rewind()
    if (possibleTypes(decryptString("")).evaluate(customScalarAdapters.variables(), id)) {
      `data` = DataWrapperAdapter.fromJson(reader, customScalarAdapters)
    }

    // Reading the first part moved the reader past the object's start, so it must rewind again
    // before ItemAdapter reads.
    reader.rewind()
    if (possibleTypes(decryptString("")).evaluate(customScalarAdapters.variables(), id)) {
      asItem = ItemAdapter.fromJson(reader, customScalarAdapters)
    }

    return FragmentedData(
      id = id,
      dataWrapper = `data`,
      item = asItem,
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FragmentedData,
  ) {
    writer.name(decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    value.dataWrapper?.let {
      DataWrapperAdapter.toJson(writer, customScalarAdapters, it)
    }
    value.item?.let {
      ItemAdapter.writeValue(writer, customScalarAdapters, it)
    }
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FragmentedData,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
