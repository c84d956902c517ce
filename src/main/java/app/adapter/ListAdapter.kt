/*
 * Writes a PresentListInput as one named JSON field and never reads one back. toJson writes the
 * name and the list only when the wrapped value is Optional.Present, and leaves the writer
 * untouched otherwise. The list body is produced by VcStringAdapter, lifted by Apollo's list,
 * nullable and optional combinators.
 */
package app.adapter

import app.graphql.adapters.AdapterErrors
import app.graphql.schema.PresentListInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.optional

object ListAdapter: Adapter<Any> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
    // This adapter only writes input: decoding always throws the error built by
    // AdapterErrors.notSupported.
    throw AdapterErrors.notSupported(reader, StringDecodingAdapter.decodeString(""), customScalarAdapters, StringDecodingAdapter.decodeString(""), StringDecodingAdapter.decodeString(""))
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
    val listValue = (value as PresentListInput).value
    // An Absent value writes nothing, so the field is left out of the enclosing object.
    // Present(null) still writes the name, followed by JSON null from the nullable wrapper.
    if (listValue is Optional.Present) {
      writer.name(StringDecodingAdapter.decodeString(""))
      VcStringAdapter.list().nullable().optional().toJson(writer, customScalarAdapters, listValue)
    }
  }
}
