/*
 * Reads and writes KeyValue as a JSON object with a string key and a value of any JSON type, using
 * the two-entry fieldNames list to map names to indices 0 and 1.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import unnamed.StringTable

public object KeyValueAdapter : Adapter<KeyValue> {
  /**
   * The first name comes from StringTable entry 9 and is decoded the same way in toJson, so both
   * directions use it.
   */
  private val fieldNames = listOf(StringDecoder.decodeString(StringTable.entry(9)), StringDecoder.decodeString(""))

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      KeyValue {
    var key_: String? = null
    var value_: Any? = null

    while(true) {
      when(reader.selectName(fieldNames)) {
        0 -> key_ = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> value_ = AnyAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Both fields are required: if either name never appears, its local stays null and the !!
    // throws a NullPointerException.
    return KeyValue(
      key = key_!!,
      value = value_!!
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: KeyValue
  ) {
    writer.name(StringDecoder.decodeString(StringTable.entry(9)))
    StringAdapter.toJson(writer, customScalarAdapters, value.key)
    writer.name(StringDecoder.decodeString(""))
    AnyAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
