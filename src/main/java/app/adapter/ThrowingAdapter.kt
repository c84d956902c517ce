/*
 * An adapter that can neither read nor write its type: fromJson throws the
 * AdapterErrors.unsupported error, and toJson throws after passing the value to
 * ValueChecker.check.
 */
package app.adapter

import app.graphql.adapters.AdapterErrors
import app.util.ValueChecker
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ThrowingAdapter: Adapter<Any> {
    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): Any {
        throw AdapterErrors.unsupported(reader, StringDecoder.decode(""), adapters, StringDecoder.decode(""), StringDecoder.decode(""))
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: Any) {
        // The check runs first, so if it throws, its exception replaces the NullPointerException
        // below.
        ValueChecker.check(value)
        // Writing this type always fails.
        throw NullPointerException()
    }
}
