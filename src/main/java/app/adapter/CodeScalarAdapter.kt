/*
 * Maps the CodeScalar type to and from JSON for the Apollo runtime. Reading pulls a raw value
 * through StringReaderHelper.read and wraps it with CodeScalar.fromRawValue. Writing emits the
 * wrapped value property as one JSON value.
 */
package app.adapter

import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.CodeScalar
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CodeScalarAdapter : Adapter<CodeScalar> {
    /**
     * Passes the helper's result straight to CodeScalar.fromRawValue, so any check on the raw
     * value happens inside those two calls.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CodeScalar {
        return CodeScalar.fromRawValue(StringReaderHelper.read(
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
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CodeScalar) {
        writer.value(value.value)
    }
}
