/*
 * Converts ScalarThree to and from a JSON string. Reading runs the string from StringReaderHelper
 * through ScalarThree.fromRawValue, and writing emits rawValue.
 */
package app.adapter

import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.ScalarThree
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

class ScalarThreeStringAdapter: Adapter<ScalarThree> {

  companion object {
    @JvmField
    val ADAPTER = ScalarThreeStringAdapter()
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ScalarThree {
    return ScalarThree.Companion.fromRawValue(StringReaderHelper.readString(reader, StringDecoder.decode(""), customScalarAdapters, StringDecoder.decode("")))
  }

  /**
   * A bare value is written with no key, so the writer must already sit at a value position, for
   * example just after name().
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ScalarThree) {
    writer.value(value.rawValue)
  }

}
