/*
 * Adapter for Any that supports neither reading nor writing: fromJson always throws the error from
 * AdapterErrors.error, so every call fails.
 */
package app.adapter

import app.util.ValueChecker
import app.graphql.adapters.AdapterErrors
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UnsupportedAdapterE3 : Adapter<Any> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):Any {
        throw AdapterErrors.error(reader, StringCodec.decode(""), customScalarAdapters, StringCodec.decode(""), StringCodec.decode(""))
    }

    // Writing this type always fails.
    override fun toJson(writer: JsonWriter, CustomScalarAdapters: CustomScalarAdapters, value: Any) {
        // ValueChecker.check runs first, so any exception it raises reaches the caller in place of
        // the NullPointerException.
        ValueChecker.check(value)
        throw NullPointerException()
    }
}
