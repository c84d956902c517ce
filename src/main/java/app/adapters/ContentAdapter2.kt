/*
 * Converts a GameEntry to and from Apollo JSON. fromJson reads one named field itself and requires
 * it. It then rewinds the reader twice so that ResultAdapter2 and FieldSixAdapter each parse the
 * same object from its start. writeValue mirrors this: it writes that field, then lets both
 * delegates add their own fields to the object that is already open.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContentAdapter2 : Adapter<GameEntry> {
  private val fieldNames = listOf(StringDecoder.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GameEntry {
    var id: String? = null
    while(true) {
      when (reader.selectName(fieldNames)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing field stops decoding here, before either delegate reads anything.
    if (id == null) {
      throw IllegalStateException(StringDecoder.decodeString("").toString())
    }
    // Both rewinds are needed; without them each delegate would start after the fields already
    // consumed and miss data it reads.
    reader.rewind()
    val searchData = ResultAdapter2.fromJson(reader, customScalarAdapters)
    reader.rewind()
    val artworkData = FieldSixAdapter.fromJson(reader, customScalarAdapters)
    return GameEntry(id, searchData, artworkData)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GameEntry
  ) {
    writer.name(StringDecoder.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters,
        value.typename)
    ResultAdapter2.toJson(writer, customScalarAdapters, value.summary)
    FieldSixAdapter.writeValue(writer, customScalarAdapters, value.artwork)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GameEntry
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
