/*
 * Converts a custom scalar between JSON and ScalarValue. fromJson reads a string with
 * StringReaderHelper.readString and hands it to ScalarValue.parse, and toJson writes the scalar's
 * rawValue back as one JSON value.
 */
package app.adapter

import app.adapter.StringDecodingAdapter.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.ScalarValue

object StringScalarAdapter : Adapter<Any> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any =
        StringReaderHelper.readString(
            reader,
            decodeString(""),
            customScalarAdapters,
            decodeString(""),
        ).let { ScalarValue.parse(it) }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        val customScalarValue = value as ScalarValue
        // Unlike the object adapters, toJson writes no field name, so the caller must already have
        // written the key or be writing an array element.
        writer.value(customScalarValue.rawValue)
    }
}
