/*
 * Converts ScalarValueZ to and from a JSON string. toJson writes rawValue, and fromJson passes the
 * string that StringReaderHelper reads to ScalarValueZ.Companion.parse.
 */
package app.adapter

import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.ScalarValueZ
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ScalarStringAdapterE: Adapter<ScalarValueZ> {

    override fun fromJson(reader: JsonReader, CustomScalarAdapters:CustomScalarAdapters):ScalarValueZ {
        // A round trip works only if parse accepts every rawValue that toJson writes.
        return ScalarValueZ.Companion.parse(StringReaderHelper.read(reader,StringCodec.decode(""),CustomScalarAdapters,StringCodec.decode("")))
    }

    override fun toJson(writer: JsonWriter, CustomScalarAdapters: CustomScalarAdapters, value: ScalarValueZ) {
        writer.value(value.rawValue)
    }
}
