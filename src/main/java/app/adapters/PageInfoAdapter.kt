/*
 * Converts between JSON and TrackFeature2. fromJson reads a nullable int and a nullable string by
 * their FIELD_NAMES index into trackId and feature. write emits them in the same order, int first.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoAdapter : Adapter<TrackFeature2> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TrackFeature2 {
    // Both locals stay null when their field is absent, so an object with neither field yields
    // TrackFeature2 with both values null rather than an error.
    var endCursor: Int? = null
    var startCursor: String? = null
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> endCursor = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        1 -> startCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else ->  {
          break
        }
      }
    }

    return TrackFeature2(
      trackId = endCursor,
      feature = startCursor
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: TrackFeature2) {
    write(writer, customScalarAdapters, value)
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TrackFeature2) {
    // Each value is preceded by its field name, and the nullable adapters write a JSON null when
    // the value is absent.
    writer.name(CursorInfo.decodeString(""))
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.trackId)

    writer.name(CursorInfo.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.feature)
  }

  /**
   * Index 0 selects the int field and index 1 the string field in fromJson's when.
   */
  private val FIELD_NAMES = listOf(CursorInfo.decodeString(""), CursorInfo.decodeString(""))
}
