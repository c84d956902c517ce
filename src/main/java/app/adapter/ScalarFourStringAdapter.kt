/*
 * Converts ScalarFour from and to a JSON string. fromJson reads the text with StringReaderHelper
 * and passes it to ScalarFour.fromRawValue; toJson writes rawValue back out.
 */
package app.adapter

import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.ScalarFour
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

class ScalarFourStringAdapter: Adapter<ScalarFour> {

  companion object {
    @JvmField
    val ADAPTER = ScalarFourStringAdapter()
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ScalarFour {
    return ScalarFour.Companion.fromRawValue(StringReaderHelper.readString(reader, StringDecoder.decode(""), customScalarAdapters, StringDecoder.decode("")))
  }

  /**
   * No field name is written here, so the caller must have put the writer at a value position,
   * such as just after name(), before calling this.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ScalarFour) {
    writer.value(value.rawValue)
  }

}
