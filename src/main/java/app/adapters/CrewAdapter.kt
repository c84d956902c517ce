/*
 * Converts a Crew to and from JSON through the Apollo adapter interface, writing and reading one
 * required string field that becomes its typename.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CrewAdapter : Adapter<Crew> {
  private val NAMES: List<String> = listOf(StringDecoder.decodeString(""))

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Crew,
  ) {
    writer.name(StringDecoder.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Crew {
    var typename: String? = null
    while (true) {
      // selectName gives the index of the current key within NAMES, and any other result ends the
      // loop, so a repeated key keeps its last value.
      when (reader.selectName(NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // typename!! throws NullPointerException when no matching key was read, so this field is
    // required on input.
    return Crew(
      typename = typename!!,
    )
  }
}
