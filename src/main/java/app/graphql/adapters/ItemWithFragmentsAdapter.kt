/*
 * Reads and writes an Item made of one plain field, name_, plus two fragments, card and typedNode,
 * that are parsed from the same JSON object. fromJson first scans for name_, then rewinds once per
 * fragment and runs that fragment's adapter only when possibleTypes matches name_. writeValue
 * writes name_ and then lets each present fragment adapter write its own fields into the same
 * object, with no key of its own.
 */
package app.graphql.adapters

import app.graphql3.Item
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

class ItemWithFragmentsAdapter private constructor() : Adapter<Item> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Item {
    var name_: String? = null

    while (true) {
      // Only the key at index 0 is kept; any other result stops the scan.
      when (reader.selectName(fieldNames)) {
        0 -> name_ = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Both fragment checks below depend on name_, so a missing value fails here with
    // IllegalStateException before any fragment is read.
    if (name_ == null) {
      throw IllegalStateException(IdentifiedValueAdapter.decryptString(""))
    }

    // Rewinding returns the reader to the start of this object, so CardAdapter sees every key and
    // not only those left after the scan.
    reader.rewind()
    val optional_0 = possibleTypes(IdentifiedValueAdapter.decryptString("")).evaluate(customScalarAdapters.variables(), name_)
    // When the type check fails, card is null and CardAdapter never touches the reader.
    val card = if (optional_0) CardAdapter.fromJson(reader, customScalarAdapters) else null

    // A second rewind is needed because CardAdapter may have moved through the object; without it
    // TypedNodeAdapter would start past the keys.
    reader.rewind()
    val optional_1 = possibleTypes(IdentifiedValueAdapter.decryptString("")).evaluate(customScalarAdapters.variables(), name_)
    val typedNode = if (optional_1) TypedNodeAdapter.fromJson(reader, customScalarAdapters) else null

    return Item(
        name = name_!!,
        card = card,
        typedNode = typedNode
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Item) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Item) {
    writer.name(IdentifiedValueAdapter.decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    // A null fragment writes nothing, so the output carries only the fields of fragments that
    // matched when the item was read.
    if (value.card != null) {
      CardAdapter.toJson(writer, customScalarAdapters, value.card)
    }
    if (value.typedNode != null) {
      TypedNodeAdapter.write(writer, customScalarAdapters, value.typedNode)
    }

  }

  companion object {
    init {
      IdentifiedValueAdapter.scrambleState = 5252
    }
    val instance = ItemWithFragmentsAdapter()
    private val fieldNames = listOf(
      IdentifiedValueAdapter.decryptString(""),
    )
	const val defaultCapacity = 8
  }
}
