/*
 * Apollo adapter for HcScalar. fromJson reads a string through StringReaderHelper.readString,
 * passing two arguments from StringDecoder.decode, and converts it with HcScalar.fromString.
 * toJson writes rawValue.
 */
package app.adapter

import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.HcScalar
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object HcStringAdapter : Adapter<HcScalar> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HcScalar {
        return HcScalar.fromString(StringReaderHelper.readString(reader, StringDecoder.decode(""), customScalarAdapters, StringDecoder.decode("")))
    }

    /**
     * The adapter is typed for HcScalar, so toJson needs no cast.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HcScalar) {
        writer.value(value.rawValue)
    }
}
