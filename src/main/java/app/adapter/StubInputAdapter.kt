/*
 * Refuses both reading and writing. fromJson throws the error built by
 * AdapterErrors.unsupportedRead. toJson hands the value to ValueChecker.check and then throws a
 * NullPointerException, so the writer is never touched.
 */
package app.adapter

import app.graphql.adapters.AdapterErrors
import app.util.ValueChecker
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StubInputAdapter : Adapter<Any> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
        throw AdapterErrors.unsupportedRead(reader, StringDecodingAdapter.decodeString(""), customScalarAdapters, StringDecodingAdapter.decodeString(""), StringDecodingAdapter.decodeString(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        // This check runs ahead of the throw, so whatever it does with the value, including
        // throwing its own exception, happens first.
        ValueChecker.check(value)
        // Writing this type always fails.
        throw java.lang.NullPointerException()
    }
}
