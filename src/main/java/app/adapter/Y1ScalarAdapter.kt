/*
 * Converts the Y1Scalar custom scalar to and from JSON. Reading turns the string from
 * StringReaderHelper.readString into a Y1Scalar with Y1Scalar.fromString. Writing outputs the
 * value property as a single JSON value, which L2InputAdapter relies on for one of its filter
 * fields.
 */
package app.adapter

import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.Y1Scalar
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object Y1ScalarAdapter : Adapter<Y1Scalar> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Y1Scalar {
        return Y1Scalar.fromString(StringReaderHelper.readString(reader, StringDecoder.decode(""), customScalarAdapters, StringDecoder.decode("")))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Y1Scalar) {
        writer.value(value.value)
    }
}
