/*
 * Maps the EnumValueSetKo scalar to and from JSON. Parsing passes the string read through
 * StringReaderHelper to EnumValueSetKo.fromString. Serializing writes only the value property, so
 * that property must hold the same form that fromString accepts.
 */
package app.adapter

import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.EnumValueSetKo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object KoScalarAdapter : Adapter<EnumValueSetKo> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EnumValueSetKo {
        // Any failure while reading the string surfaces before fromString runs.
        return EnumValueSetKo.fromString(StringReaderHelper.readString(reader, StringDecoder.decode(""), customScalarAdapters, StringDecoder.decode("")))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EnumValueSetKo) {
        writer.value(value.value)
    }
}
