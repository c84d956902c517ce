/*
 * Converts ScalarValueT to and from a JSON string. toJson writes rawValue, and fromJson passes the
 * string that StringReaderHelper reads to ScalarValueT.Companion.parse.
 */
package app.adapter

import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.ScalarValueT
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ProxyStringAdapterE0: Adapter<ScalarValueT> {

    override fun fromJson(reader: JsonReader, CustomScalarAdapters:CustomScalarAdapters):ScalarValueT {
        // A round trip works only if parse accepts every rawValue that toJson writes.
        return ScalarValueT.Companion.parse(StringReaderHelper.read(reader,StringCodec.decode(""),CustomScalarAdapters,StringCodec.decode("")))
    }

    override fun toJson(writer: JsonWriter, CustomScalarAdapters: CustomScalarAdapters, value: ScalarValueT) {
        writer.value(value.rawValue)
    }
}
