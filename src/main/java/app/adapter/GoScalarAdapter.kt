/*
 * Converts the GoScalar custom scalar between JSON and its Kotlin type. Reading takes the string
 * returned by StringReaderHelper.readString and passes it to GoScalar.fromString. Writing emits
 * the scalar's value property directly, with no extra wrapping.
 */
package app.adapter

import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.GoScalar
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object GoScalarAdapter : Adapter<GoScalar> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GoScalar {
        // Whatever StringReaderHelper.readString does with these arguments decides which JSON
        // input is accepted, so fromString only ever receives the string it returns.
        return GoScalar.fromString(StringReaderHelper.readString(reader, StringDecoder.decode(""), customScalarAdapters, StringDecoder.decode("")))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GoScalar) {
        writer.value(value.value)
    }
}
