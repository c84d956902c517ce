/*
 * Writes a PresentInput wrapper's one field into a JSON object the caller has already opened, but
 * only when its Optional is present, and hands the field body to EightFieldOptionalAdapter.
 * Reading always throws.
 */
package app.adapter

import app.graphql.adapters.AdapterErrors
import app.graphql.schema.PresentInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

@Suppress("ClassName")
class OptionalFieldAdapter: Adapter<Any> {

  companion object {
    @JvmField
    val ADAPTER = OptionalFieldAdapter()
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

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
    value as PresentInput
    // With Optional.Absent nothing is written, neither name nor value, so the field is left out of
    // the object instead of being sent as null.
    if(value.value is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // optional() unwraps the Present value, nullable() lets a null inner value go out as JSON
      // null, and obj() wraps the nested fields in braces.
      EightFieldOptionalAdapter.obj().nullable().optional().toJson(
          writer,
          customScalarAdapters,
          value.value
      )
    }
  }
}
