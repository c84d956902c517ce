/*
 * Reads and writes a CarouselSectionData. fromJson scans for the type name, rewinds the reader,
 * and hands the whole object to DetailsAdapter only when that type name meets the fragment's type
 * condition. toJson writes the type name, then lets DetailsAdapter add its fields to the same
 * object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

internal object ItemWithOptionalAdapter : Adapter<CarouselSectionData> {
  const val bufferSize: Int = 8
  private val fieldNames = listOf<String>(g5_2.Otc(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CarouselSectionData {
    val variables = customScalarAdapters.variables()
    var typename: String? = null
    // The loop ends as soon as selectName returns anything other than 0.
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If no type name was read, this throws IllegalStateException.
    checkNotNull(typename) {
      g5_2.Otc("")
    }
    // The rewind is needed because DetailsAdapter reads the object from its start, not from where
    // the type scan stopped.
    reader.rewind()
    val section = if (possibleTypes(g5_2.Otc("")).evaluate(variables, typename)) {
        DetailsAdapter.fromJson(reader, customScalarAdapters)
      } else {
        null
      }
    return CarouselSectionData(typename, section)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: CarouselSectionData) {
    writer.name(g5_2.Otc(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // inline fragment
    if (value.pinotCarouselSectionFragment != null) {
      DetailsAdapter.toJson(writer, customScalarAdapters, value.pinotCarouselSectionFragment)
    }
  }
}
