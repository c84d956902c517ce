/*
 * Converts FilterOptions to and from JSON for Apollo. fromJson reads each field by its index in
 * fieldNames into a local and builds the object once the reader reports no further match. toJson
 * writes the five fields in the same order. Every field is nullable, so a missing one stays null
 * rather than failing.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

public object FilterOptionsAdapter : Adapter<FilterOptions> {
  /**
   * Order matters: selectName returns the position in this list, and the when branches 0 to 4 map
   * it to options, minValue, maxValue, name and searchTerm.
   */
  private val fieldNames = listOf(
      StringDecoder.decodeString(""),
      StringDecoder.decodeString(""),
      StringDecoder.decodeString(""),
      StringDecoder.decodeString(""),
      StringDecoder.decodeString("")
  )

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FilterOptions
      {
    var options: List<String>? = null
    var minValue: Int? = null
    var maxValue: Int? = null
    var name: String? = null
    var searchTerm: String? = null

    // Any result other than 0 to 4 ends the loop; a field seen twice keeps its last value.
    while(true) {
      when(reader.selectName(fieldNames)) {
        // The list itself may be null, but its elements use the non-null StringAdapter.
        0 -> options =
            StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
        1 -> minValue = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        2 -> maxValue = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        3 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> searchTerm = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return FilterOptions(
      options = options,
      minValue = minValue,
      maxValue = maxValue,
      name = name,
      searchTerm = searchTerm
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: FilterOptions
  ) {
    // Each name call must come directly before its value, since the writer attaches the next value
    // to the last name written.
    writer.name(StringDecoder.decodeString(""))
    StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.options)
    writer.name(StringDecoder.decodeString(""))
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.minValue)
    writer.name(StringDecoder.decodeString(""))
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.maxValue)
    writer.name(StringDecoder.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name(StringDecoder.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.searchTerm)
  }
}
