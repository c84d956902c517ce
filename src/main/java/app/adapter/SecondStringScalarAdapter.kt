/*
 * Converts EnumValueSetM02 values to and from JSON strings. Reading takes a string through
 * StringReaderHelper.readString and maps it with EnumValueSetM02.fromRawValue; writing emits the
 * value's rawValue, so the two directions mirror each other.
 */
package app.adapter

import app.adapter.StringDecodingAdapter.decodeString
import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.EnumValueSetM02
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SecondStringScalarAdapter : Adapter<Any> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
        return EnumValueSetM02.fromRawValue(StringReaderHelper.readString(reader, decodeString(""), customScalarAdapters, decodeString("")))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        // A value that is not an EnumValueSetM02 fails this cast with ClassCastException before
        // anything is written.
        value as EnumValueSetM02
        writer.value(value.rawValue)
    }
}
