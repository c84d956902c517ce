/*
 * Converts FragmentC, a JSON object with two required string fields. The second field's name comes
 * from StringTable entry 19352, and both directions use the same lookup. Fields may appear in any
 * order.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql3.FragmentC
import unnamed.StringTable

object StringPairAdapter4 : Adapter<FragmentC> {
  init {
    // Set before the field names below are decoded.
    IdentifiedValueAdapter.key = 5252
  }

  private val RESPONSE_NAMES = listOf(
    IdentifiedValueAdapter.decryptString(""),   IdentifiedValueAdapter.decryptString(StringTable.lookup(19352)),
  )

  const val FIELD_COUNT: Int = 8

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentC {
    var key: String? = null
    var label: String? = null
    // If a listed name appears twice, the later value overwrites the earlier one; unlisted names
    // are skipped by selectName.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> label = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing key or label makes `!!` throw NullPointerException; a JSON null is rejected
    // earlier by StringAdapter.
    return FragmentC(
      key = key!!,
      label = label!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: FragmentC,
  ) {
    // toJson writes into an object the caller has already opened, in the same name order used for
    // reading.
    writer.name(IdentifiedValueAdapter.decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.key)
    writer.name(IdentifiedValueAdapter.decryptString(StringTable.lookup(19352)))
    StringAdapter.toJson(writer, customScalarAdapters, value.label)
  }
}
