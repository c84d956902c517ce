/*
 * Reads and writes a TypenameHolder whose only content is its type name string.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object SingleValueAdapter : Adapter<TypenameHolder> {
  const val bufferSize: Int = 8
  private val fieldNames = listOf<String>(g5_2.Otc(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TypenameHolder {
    var typename: kotlin.String? = null
    // Any selectName result other than 0 ends the scan.
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! throws NullPointerException when the object lacks the field, so a TypenameHolder is
    // never built without a type name.
    return TypenameHolder(
      __typename = typename!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: TypenameHolder) {
    // The value is written under the same single name that fromJson looks for.
    writer.name(g5_2.Otc(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
  }
}
