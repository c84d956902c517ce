/*
 * Reads and writes a SingleObjectItem whose one field is a nullable nested object handled by
 * MultiFragmentAdapter. fromJson reads that object into a local and stores it as progressResult,
 * and writeValue writes it back under the one key in fieldNames.
 */
package app.graphql.adapters

import app.graphql3.NgpProgressResult
import app.graphql3.SingleObjectItem
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

class SingleObjectItemAdapter private constructor() : Adapter<SingleObjectItem> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SingleObjectItem {
    var typedNode:NgpProgressResult? = null

    while (true) {
      when (reader.selectName(fieldNames)) {
        // obj(true) buffers the nested object for MultiFragmentAdapter, and nullable() maps JSON
        // null to null; the result goes into the local typedNode.
        0 -> typedNode = MultiFragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // No field is required, so an object without the key yields progressResult = null instead of
    // an exception.
    return SingleObjectItem(
        progressResult = typedNode
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SingleObjectItem) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SingleObjectItem) {
    writer.name(IdentifiedValueAdapter.decryptString(""))
    // A null progressResult is written as JSON null through nullable().
    MultiFragmentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.progressResult)

  }

  companion object {
    init {
      IdentifiedValueAdapter.scrambleState = 5252
    }
    val instance = SingleObjectItemAdapter()
    private val fieldNames = listOf(
      IdentifiedValueAdapter.decryptString(""),
    )
	const val defaultCapacity = 8
  }
}
