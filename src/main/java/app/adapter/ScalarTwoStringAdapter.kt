/*
 * Handles ScalarTwo as a plain JSON string. Input text is read by StringReaderHelper and converted
 * by ScalarTwo.fromRawValue; on output the value's rawValue is written.
 */
package app.adapter

import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.ScalarTwo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

class ScalarTwoStringAdapter: Adapter<ScalarTwo> {

  companion object {
    @JvmField
    val ADAPTER = ScalarTwoStringAdapter()
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ScalarTwo {
    return ScalarTwo.Companion.fromRawValue(StringReaderHelper.readString(reader, StringDecoder.decode(""), customScalarAdapters, StringDecoder.decode("")))
  }

  /**
   * No field name is emitted, so the caller must already have written one, or be inside an array,
   * before calling this.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ScalarTwo) {
    writer.value(value.rawValue)
  }

}
