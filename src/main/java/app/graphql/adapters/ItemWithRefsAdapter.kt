/*
 * Builds an ItemWithRefs from a JSON object holding name_ and two optional fragment parts, first
 * and second, both read from that same object. The scan collects only name_; then for each part
 * the reader is rewound and possibleTypes is evaluated with name_, and the matching adapter reads
 * the whole object again. Writing mirrors this: name_ goes out under its key, then each non-null
 * part is written inline by its adapter into the same object.
 */
package app.graphql.adapters

import app.graphql3.FirstFragmentRef
import app.graphql3.ItemWithRefs
import app.graphql3.NullableObjectWrapper2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

class ItemWithRefsAdapter private constructor() : Adapter<ItemWithRefs> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemWithRefs {
    var name_: String? = null
    var first:FirstFragmentRef? = null
    var second:NullableObjectWrapper2? = null

    while (true) {
      when (reader.selectName(fieldNames)) {
        // Only index 0 is listed; the loop ends on any other result.
        0 -> name_ = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // name_ must exist before the type checks, since each check is evaluated against it.
    if (name_ == null) {
      throw IllegalStateException(IdentifiedValueAdapter.decryptString(""))
    }

    // Rewinding lets ItemWrapperAdapter read the object from its first key instead of from
    // wherever the scan stopped.
    reader.rewind()
    val optional_0 = possibleTypes(IdentifiedValueAdapter.decryptString("")).evaluate(customScalarAdapters.variables(), name_)
    // If the check is false, first stays null and the reader is left as the rewind put it.
    if (optional_0) {
      first = ItemWrapperAdapter.fromJson(reader, customScalarAdapters)
    }

    // Rewound again so NullableObjectWrapperAdapter2 is not left at the position where
    // ItemWrapperAdapter stopped.
    reader.rewind()
    val optional_1 = possibleTypes(IdentifiedValueAdapter.decryptString("")).evaluate(customScalarAdapters.variables(), name_)
    if (optional_1) {
      second = NullableObjectWrapperAdapter2.fromJson(reader, customScalarAdapters)
    }

    // name_!! cannot throw here because the null case already threw above.
    return ItemWithRefs(
        name = name_!!,
        first = first,
        second = second
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemWithRefs) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemWithRefs) {
    writer.name(IdentifiedValueAdapter.decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    // Each part is written only when present, so a part whose type did not match on reading adds
    // no fields on writing.
    if (value.first != null) {
      ItemWrapperAdapter.toJson(writer, customScalarAdapters, value.first)
    }
    if (value.second != null) {
      NullableObjectWrapperAdapter2.toJson(writer, customScalarAdapters, value.second)
    }

  }

  companion object {
    init {
      IdentifiedValueAdapter.scrambleState = 5252
    }
    val instance = ItemWithRefsAdapter()
    private val fieldNames = listOf(
      IdentifiedValueAdapter.decryptString(""),
    )
	const val defaultCapacity = 8
  }
}
