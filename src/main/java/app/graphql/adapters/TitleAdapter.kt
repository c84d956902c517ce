/*
 * Maps a JSON object with one optional string field to UrlHolder and back. The field name comes
 * from StringPool and is decrypted once into RESPONSE_NAMES and again on every toJson call.
 */
package app.graphql.adapters

import app.graphql3.UrlHolder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import unnamed.StringPool

object TitleAdapter: Adapter<UrlHolder> {
  init {
    StringTable.seed = 5252
  }

  private val RESPONSE_NAMES = listOf(
    StringTable.decryptString(StringPool.getString(19355)),
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UrlHolder {
    var _url: String? = null

    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return UrlHolder(
      url = _url
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UrlHolder) {
    // This decrypt runs at write time with whatever seed StringTable holds then; every adapter
    // shown sets that seed to the same value.
    writer.name(StringTable.decryptString(StringPool.getString(19355)))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
  }
}
