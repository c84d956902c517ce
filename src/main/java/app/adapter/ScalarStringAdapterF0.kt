/*
 * Converts DeviceState to and from a JSON string. toJson writes rawValue, and fromJson passes the
 * string that StringReaderHelper reads to DeviceState.Companion.parse.
 */
package app.adapter

import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.DeviceState
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ScalarStringAdapterF0: Adapter<DeviceState> {

    override fun fromJson(reader: JsonReader, CustomScalarAdapters:CustomScalarAdapters):DeviceState {
        // A round trip works only if parse accepts every rawValue that toJson writes.
        return DeviceState.Companion.parse(StringReaderHelper.read(reader,StringCodec.decode(""),CustomScalarAdapters,StringCodec.decode("")))
    }

    override fun toJson(writer: JsonWriter, CustomScalarAdapters: CustomScalarAdapters, value: DeviceState) {
        writer.value(value.rawValue)
    }
}
