/*
 * Converts ScalarValueB to and from a JSON string. toJson writes rawValue, and fromJson passes the
 * string that StringReaderHelper reads to ScalarValueB.Companion.parse.
 */
package app.adapter

import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.ScalarValueB
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ScalarStringAdapterF: Adapter<ScalarValueB> {

    override fun fromJson(reader: JsonReader, CustomScalarAdapters:CustomScalarAdapters):ScalarValueB {
        // A round trip works only if parse accepts every rawValue that toJson writes.
        return ScalarValueB.Companion.parse(StringReaderHelper.read(reader,StringCodec.decode(""),CustomScalarAdapters,StringCodec.decode("")))
    }

    override fun toJson(writer: JsonWriter, CustomScalarAdapters: CustomScalarAdapters, value: ScalarValueB) {
        writer.value(value.rawValue)
    }
}
