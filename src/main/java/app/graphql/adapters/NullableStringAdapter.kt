/*
 * Wraps one nullable string field into a ContainerLink and writes it back out under the single key
 * listed in fieldNames. Nothing is required, so an empty object gives a ContainerLink whose value
 * is null.
 */
package app.graphql.adapters

import app.graphql3.ContainerLink
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

class NullableStringAdapter private constructor() : Adapter<ContainerLink> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContainerLink {
    var value: String? = null

    while (true) {
      when (reader.selectName(fieldNames)) {
        // The full package name is used because this class is also called NullableStringAdapter;
        // the bare name would refer to this class itself.
        0 -> value = com.apollographql.apollo3.api.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing key and a JSON null both end up as value = null.
    return ContainerLink(
        value = value
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContainerLink) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContainerLink) {
    writer.name(IdentifiedValueAdapter.decryptString(""))
    // A null value is written as JSON null under the key, not left out.
    com.apollographql.apollo3.api.NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)

  }

  companion object {
    init {
      IdentifiedValueAdapter.scrambleState = 5252
    }
    val instance = NullableStringAdapter()
    private val fieldNames = listOf(
      IdentifiedValueAdapter.decryptString(""),
    )
	const val defaultCapacity = 8
  }
}
