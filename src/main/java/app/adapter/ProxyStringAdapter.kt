/*
 * Converts EnumValues11 to and from a JSON string. toJson writes rawValue, and fromJson passes the
 * string that StringReaderHelper reads to EnumValues11.Companion.parse.
 */
package app.adapter

import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.EnumValues11
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ProxyStringAdapter: Adapter<EnumValues11> {

    override fun fromJson(reader: JsonReader, CustomScalarAdapters:CustomScalarAdapters):EnumValues11 {
        // A round trip works only if parse accepts every rawValue that toJson writes.
        return EnumValues11.Companion.parse(StringReaderHelper.read(reader,StringCodec.decode(""),CustomScalarAdapters,StringCodec.decode("")))
    }

    override fun toJson(writer: JsonWriter, CustomScalarAdapters: CustomScalarAdapters, value: EnumValues11) {
        writer.value(value.rawValue)
    }
}
