/*
 * Writes a StringPair as two JSON fields, first and then second, each through StringAdapter, with
 * both names produced by decodeString. fromJson always throws the error built by
 * AdapterErrors.unsupportedRead, and toJson expects the caller to have opened the enclosing
 * object.
 */
package app.adapter

import app.adapter.StringDecodingAdapter.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.adapters.AdapterErrors
import app.graphql.schema.StringPair

object PairStringsAdapter : Adapter<Any> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any =
        throw AdapterErrors.unsupportedRead(
            reader,
            decodeString(""),
            customScalarAdapters,
            decodeString(""),
            decodeString(""),
        )

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        val pair = value as StringPair
        writer.name(decodeString(""))
        // Both members are always written, because StringAdapter takes a non-null String and there
        // is no Optional to skip.
        StringAdapter.toJson(writer, customScalarAdapters, pair.first)
        writer.name(decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, pair.second)
    }
}
