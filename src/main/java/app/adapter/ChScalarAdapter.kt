/*
 * Apollo adapter for ChScalar. fromJson reads a string through StringReaderHelper.readString,
 * passing two arguments from StringDecodingAdapter, and converts it with ChScalar.fromString.
 * toJson writes the value's rawValue.
 */
package app.adapter

import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.ChScalar
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ChScalarAdapter : Adapter<Any> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
    return ChScalar.fromString(StringReaderHelper.readString(reader, StringDecodingAdapter.decodeString(""), customScalarAdapters, StringDecodingAdapter.decodeString("")))
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
    // The adapter is typed for Any, so a value that is not a ChScalar throws ClassCastException
    // here.
    val enumValue = value as ChScalar
    writer.value(enumValue.rawValue)
  }
}
