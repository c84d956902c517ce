/*
 * Writes a FourFieldInput as up to four named JSON fields, and never reads one back. toJson first
 * reads all four properties. It then tests each for Optional.Present in a fixed order:
 * firstString, scalar, secondString, thirdString. Only present properties are written, so Absent
 * ones are left out entirely. The three string properties go through Apollo's
 * NullableStringAdapter, and the scalar goes through StringScalarAdapter made nullable and
 * optional.
 */
package app.adapter

import app.graphql.adapters.AdapterErrors
import app.graphql.schema.FourFieldInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.optional

object OptionalFieldsAdapter: Adapter<Any> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
    throw AdapterErrors.notSupported(reader, StringDecodingAdapter.decodeString(""), customScalarAdapters, StringDecodingAdapter.decodeString(""), StringDecodingAdapter.decodeString(""))
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
    val holder = value as FourFieldInput
    val firstStringValue = holder.firstString
    val scalarValue = holder.scalar
    val secondStringValue = holder.secondString
    val thirdStringValue = holder.thirdString
    // Each block writes its name before its value, so the name/value pairs stay adjacent. For
    // example, with only scalar and thirdString present, the writer receives two pairs, scalar
    // first.
    if (firstStringValue is Optional.Present) {
      writer.name(StringDecodingAdapter.decodeString(""))
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, firstStringValue)
    }
    // Present(null) is written as the field name plus JSON null; only Absent drops the field.
    if (scalarValue is Optional.Present) {
      writer.name(StringDecodingAdapter.decodeString(""))
      StringScalarAdapter.nullable().optional().toJson(writer, customScalarAdapters, scalarValue as Optional.Present<Any?>)
    }
    if (secondStringValue is Optional.Present) {
      writer.name(StringDecodingAdapter.decodeString(""))
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, secondStringValue)
    }
    if (thirdStringValue is Optional.Present) {
      writer.name(StringDecodingAdapter.decodeString(""))
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, thirdStringValue)
    }
  }
}
