/*
 * Reads and writes a MovieWrapper that holds one optional nested LinkSource, delegating the inner
 * object to WrapperAdapter4.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

internal object NestedWrapperAdapter : Adapter<MovieWrapper> {
  const val bufferSize: Int = 8
  private val fieldNames = listOf<String>(g5_2.Otc(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MovieWrapper {
    var item: LinkSource? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        // obj(true) buffers the nested object so that WrapperAdapter4 can rewind within it.
        // nullable() turns a JSON null into a null item.
        0 -> item =
            WrapperAdapter4.obj(true).nullable().fromJson(reader,
              customScalarAdapters)

        else -> break
      }
    }
    return MovieWrapper(item)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: MovieWrapper) {
    writer.name(g5_2.Otc(""))
    // A null url is written as JSON null under the same field name.
    WrapperAdapter4.obj(true).nullable().toJson(writer, customScalarAdapters,
        value.url)
  }
}
