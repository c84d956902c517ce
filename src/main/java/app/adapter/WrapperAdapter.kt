/*
 * Writes an OptionalWrapper03 as one named JSON field containing a nested object, and never reads
 * one back. It follows the same path as ObjectAdapter. The name is StringTable.lookup(17294)
 * decoded by StringDecodingAdapter. The body comes from OptionalIntPairAdapter, wrapped by obj,
 * nullable and optional.
 */
package app.adapter

import app.graphql.adapters.AdapterErrors
import app.graphql.schema.OptionalWrapper03
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional
import unnamed.StringTable

object WrapperAdapter: Adapter<Any> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
    throw AdapterErrors.notSupported(reader, StringDecodingAdapter.decodeString(""), customScalarAdapters, StringDecodingAdapter.decodeString(""), StringDecodingAdapter.decodeString(""))
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
    val wrapperValue = value as OptionalWrapper03
    val typeValue = wrapperValue.value
    // Absent omits the field entirely. Present(null) writes the name followed by JSON null from
    // the nullable wrapper.
    if (typeValue is Optional.Present) {
      writer.name(StringDecodingAdapter.decodeString(StringTable.lookup(17294)))
      OptionalIntPairAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, typeValue as Optional.Present<Any?>)
    }
  }
}
