/*
 * Rejects conversion in both directions. fromJson throws the error returned by
 * AdapterErrors.unsupported; toJson passes the value to ValueChecker.check and, if that returns,
 * throws NullPointerException, so neither method completes normally.
 */
package app.adapter

import app.adapter.StringDecodingAdapter.decodeString
import app.graphql.adapters.AdapterErrors
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.util.ValueChecker

object UnsupportedAdapterI : Adapter<Any> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
        // The reader and customScalarAdapters pass straight to the error factory together with
        // decoded strings.
        throw AdapterErrors.unsupported(
            reader,
            decodeString(""), customScalarAdapters, decodeString(""), decodeString("")
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        ValueChecker.check(value)
        throw NullPointerException()
    }
}
