/*
 * Converts between RawValueEnum and its raw string form in both directions. toJson writes the
 * enum's rawValue as a plain JSON value. fromJson reads a string through StringReaderHelper and
 * passes it to RawValueEnum.fromRawValue, so a written value reads back through the same raw
 * string.
 */
package app.adapter

import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.RawValueEnum
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ScalarValueAdapter : Adapter<Any> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
        val rawValue = StringReaderHelper.readString(reader, StringDecodingAdapter.decodeString(""), customScalarAdapters, StringDecodingAdapter.decodeString(""))
        return RawValueEnum.Companion.fromRawValue(rawValue)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        // Any value other than a RawValueEnum fails this cast with a ClassCastException before
        // writing.
        val scalarValue = value as RawValueEnum
        writer.value(scalarValue.rawValue)
    }
}
