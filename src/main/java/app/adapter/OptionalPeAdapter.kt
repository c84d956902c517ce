/*
 * Writes an OptionalWrapper02 as at most one key holding a JSON array, and cannot read one back.
 * Through list(), ChScalarAdapter is applied to each element in order. nullable() allows the whole
 * list to be null, but the List<Any> type keeps its elements non-null. OptionalIeAdapter calls
 * this inside obj(), which supplies the surrounding braces.
 */
package app.adapter

import app.graphql.adapters.AdapterErrors
import app.graphql.schema.OptionalWrapper02
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.optional

object OptionalPeAdapter : Adapter<OptionalWrapper02> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OptionalWrapper02 {
        throw AdapterErrors.fail(reader, StringDecoder.decode(""), customScalarAdapters, StringDecoder.decode(""), StringDecoder.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OptionalWrapper02) {
        if (value.value is Optional.Present){
            writer.name(StringDecoder.decode(""))
            // An empty list writes an empty array and not null; only a Present(null) writes null.
            ChScalarAdapter.list().nullable().optional().toJson(writer, customScalarAdapters, value.value as Optional.Present<List<Any>?>)
        }
    }

}
