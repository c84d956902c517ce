/*
 * Adapter that fails both ways. fromJson throws what AdapterErrors.fail returns, and toJson always
 * throws. In the shown code it backs filterY in OptionalInputAdapter2.
 */
package app.adapter

import app.graphql.adapters.AdapterErrors
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.util.ValueChecker

object StubAdapterC : Adapter<Any> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
        throw AdapterErrors.fail(reader, StringDecodingAdapter.decodeString(""), customScalarAdapters, StringDecodingAdapter.decodeString(""), StringDecodingAdapter.decodeString(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        // The value is handed to ValueChecker.check first, so that check's failure, if any, is
        // what the caller sees instead of the NullPointerException.
        ValueChecker.check(value)
        // Writing this type always fails.
        throw NullPointerException()
    }

}
