/*
 * Reads and writes ScalarOne as a JSON string. The incoming text comes from StringReaderHelper and
 * becomes a value through ScalarOne.fromRawValue; outgoing values are written as their rawValue.
 */
package app.adapter

import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.ScalarOne
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

class ScalarOneStringAdapter: Adapter<ScalarOne> {

  companion object {
    @JvmField
    val ADAPTER = ScalarOneStringAdapter()
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ScalarOne {
    return ScalarOne.Companion.fromRawValue(StringReaderHelper.readString(reader, StringDecoder.decode(""), customScalarAdapters, StringDecoder.decode("")))
  }

  /**
   * Only the value itself goes out, so the caller must already have written the field name or
   * opened an array slot.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ScalarOne) {
    writer.value(value.rawValue)
  }

}
