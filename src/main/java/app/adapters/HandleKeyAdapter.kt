/*
 * Converts a HandleKey between JSON and its Kotlin form through one optional string, the full
 * handle. BaseLoginHandlerAdapter calls it after a rewind, so it reads from the same object that
 * already gave up the type name, and on write its field lands beside that type name.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Fragment adapter for [HandleKey], read by [BaseLoginHandlerAdapter]. */
object HandleKeyAdapter : Adapter<HandleKey> {
  private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HandleKey {
    var fullHandle: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> fullHandle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // An absent handle gives a HandleKey holding null.
    return HandleKey(fullHandle)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: HandleKey,
  ) {
    writer.name(StringDecoder.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.fullHandle)
  }
}
