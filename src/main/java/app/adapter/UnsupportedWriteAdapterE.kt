/*
 * Both directions of this adapter throw. fromJson raises the error built by
 * AdapterErrors.unsupportedRead, and toJson passes the value through ValueChecker.check and then
 * throws NullPointerException.
 */
package app.adapter

import app.adapter.StringDecodingAdapter.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.adapters.AdapterErrors
import app.util.ValueChecker

object UnsupportedWriteAdapterE : Adapter<Any> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any =
        throw AdapterErrors.unsupportedRead(
            reader,
            decodeString(""),
            customScalarAdapters,
            decodeString(""),
            decodeString(""),
        )

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        ValueChecker.check(value)
        // toJson has no normal return path, and it writes nothing to the writer before this
        // exception.
        throw NullPointerException()
    }
}
