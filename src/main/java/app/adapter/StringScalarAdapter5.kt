/*
 * Converts EnumValues33 to and from its raw string form. fromJson reads a string through
 * StringReaderHelper and maps it with EnumValues33.Companion.fromString. toJson writes the enum's
 * rawValue as a plain JSON string value. The two directions share no state.
 */
package app.adapter

import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.EnumValues33
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StringScalarAdapter5: Adapter<Any> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
    return EnumValues33.Companion.fromString(StringReaderHelper.readString(reader, StringDecodingAdapter.decodeString(""), customScalarAdapters, StringDecodingAdapter.decodeString("")))
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
    val enumValue = value as EnumValues33
    writer.value(enumValue.rawValue)
  }
}
