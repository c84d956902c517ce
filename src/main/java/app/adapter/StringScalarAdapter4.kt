/*
 * Maps the ResultCode type to and from JSON for the Apollo runtime. Reading pulls a raw value
 * through StringReaderHelper.read and wraps it with ResultCode.fromRawValue. Writing emits the
 * wrapped value property as one JSON value.
 */
package app.adapter

import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.ResultCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StringScalarAdapter4 : Adapter<ResultCode> {
    /**
     * Passes the helper's result straight to ResultCode.fromRawValue, so any check on the raw
     * value happens inside those two calls.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResultCode {
        return ResultCode.fromRawValue(StringReaderHelper.read(
            reader,
            StringDecodingAdapter.decodeString(""),
            customScalarAdapters,
            StringDecodingAdapter.decodeString("")
        ))
    }

    /**
     * Writes only a bare value with no field name, so the caller must already have placed the
     * writer at a value slot.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResultCode) {
        writer.value(value.value)
    }
}
