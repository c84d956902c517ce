/*
 * Neither direction completes normally. fromJson throws the error built by AdapterErrors.fail.
 * toJson runs ValueChecker.check on the value and then throws NullPointerException, so no JSON is
 * ever emitted for any value passed in.
 */
package app.adapter

import app.util.ValueChecker
import app.graphql.adapters.AdapterErrors
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UnsupportedAdapterB2 : Adapter<Any> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
        throw AdapterErrors.fail(reader, StringDecoder.decode(""), customScalarAdapters, StringDecoder.decode(""), StringDecoder.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        ValueChecker.check(value)
        // no value of this type can ever be written
        throw NullPointerException()
    }
}
