/*
 * Supports neither reading nor writing. fromJson throws the result of
 * AdapterErrors.unsupportedRead, while toJson runs ValueChecker.nonNull on the value and then
 * throws NullPointerException without touching the writer.
 */
package app.adapter

import app.graphql.adapters.AdapterErrors
import app.util.ValueChecker
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("ClassName")
class UnsupportedAdapterFive: Adapter<Any> {

  companion object {
    @JvmField
    val ADAPTER = UnsupportedAdapterFive()
  }
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
    throw AdapterErrors.unsupportedRead(
        reader,
        StringDecoder.decode(""),
        customScalarAdapters,
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )
  }

  /**
   * No path through this method returns normally; even a value that passes the check is followed
   * by the throw.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
    ValueChecker.nonNull(value)
    throw NullPointerException()
  }
}
