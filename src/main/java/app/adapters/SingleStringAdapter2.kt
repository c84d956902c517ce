/*
 * Reads and writes TitleData2 as a JSON object with one required string, using the same name
 * lookup in both directions.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SingleStringAdapter2 : Adapter<TitleData2> {
  /**
   * Only index 0 exists, so any other result from selectName ends the loop.
   */
  private val fieldNames = listOf(decodeString(unnamed.StringTable.getString(21)))
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TitleData2 {
    var name: kotlin.String? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // name!! throws a NullPointerException when the field is missing, so an empty object fails
    // here.
    return TitleData2(
      name = name!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: TitleData2,
  ) {
    writer.name(decodeString(unnamed.StringTable.getString(21)))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
  }
}
