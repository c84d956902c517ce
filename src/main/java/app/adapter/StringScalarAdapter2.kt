/*
 * Converts ScalarValueW to and from a JSON string. toJson writes rawValue, and fromJson passes the
 * string that StringReaderHelper reads to ScalarValueW.Companion.parse.
 */
package app.adapter

import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.ScalarValueW
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StringScalarAdapter2: Adapter<ScalarValueW> {

    override fun fromJson(reader: JsonReader, CustomScalarAdapters:CustomScalarAdapters):ScalarValueW {
        // A round trip works only if parse accepts every rawValue that toJson writes.
        return ScalarValueW.Companion.parse(StringReaderHelper.read(reader,StringCodec.decode(""),CustomScalarAdapters,StringCodec.decode("")))
    }

    override fun toJson(writer: JsonWriter, CustomScalarAdapters: CustomScalarAdapters, value: ScalarValueW) {
        writer.value(value.rawValue)
    }
}
