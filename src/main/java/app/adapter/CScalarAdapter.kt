/*
 * Apollo adapter for CScalar. fromJson reads a string through StringReaderHelper.readString,
 * passing two arguments from StringDecodingAdapter, and converts it with CScalar.fromString.
 * toJson writes the value's rawValue.
 */
package app.adapter

import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.CScalar
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CScalarAdapter : Adapter<Any> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
    return CScalar.fromString(StringReaderHelper.readString(reader, StringDecodingAdapter.decodeString(""), customScalarAdapters, StringDecodingAdapter.decodeString("")))
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
    // The adapter is typed for Any, so a value that is not a CScalar throws ClassCastException
    // here.
    val enumValue = value as CScalar
    writer.value(enumValue.rawValue)
  }
}
