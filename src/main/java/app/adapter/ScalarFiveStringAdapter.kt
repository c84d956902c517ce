/*
 * Maps ScalarFive to and from a plain JSON string. Reading takes a string through
 * StringReaderHelper and turns it into a value with ScalarFive.fromRawValue; writing emits the
 * value's rawValue.
 */
package app.adapter

import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.ScalarFive
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

class ScalarFiveStringAdapter: Adapter<ScalarFive> {

  companion object {
    @JvmField
    val ADAPTER = ScalarFiveStringAdapter()
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ScalarFive {
    return ScalarFive.Companion.fromRawValue(StringReaderHelper.readString(reader, StringDecoder.decode(""), customScalarAdapters, StringDecoder.decode("")))
  }

  /**
   * Only a bare value is written, with no field name, so the writer must already be at a value
   * position, for example just after name().
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ScalarFive) {
    writer.value(value.rawValue)
  }

}
