/*
 * Maps the FooterLinks type to and from JSON for the Apollo runtime. Reading pulls a raw value
 * through StringReaderHelper.read and wraps it with FooterLinks.fromRawValue. Writing emits the
 * wrapped value property as one JSON value.
 */
package app.adapter

import app.graphql.adapters.StringReaderHelper
import app.graphql.schema.FooterLinks
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object FooterLinksAdapter : Adapter<FooterLinks> {
    /**
     * Passes the helper's result straight to FooterLinks.fromRawValue, so any check on the raw
     * value happens inside those two calls.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FooterLinks {
        return FooterLinks.fromRawValue(StringReaderHelper.read(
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
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FooterLinks) {
        writer.value(value.value)
    }
}
