/*
 * Writes PairOptionalData as at most two name/value pairs, each only when its field is
 * Optional.Present. Each present value becomes a nested JSON object or null. As in the sibling
 * adapter, no enclosing object is opened here, and fromJson always throws.
 */
package app.adapter

import app.graphql.schema.OptionalWrapper02

import app.graphql.adapters.AdapterErrors
import app.graphql.schema.PairOptionalData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional
import unnamed.StringTable

object OptionalFieldsAdapterD2 : Adapter<PairOptionalData> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):PairOptionalData {
        throw AdapterErrors.error(reader, StringCodec.decode(""), customScalarAdapters, StringCodec.decode(""), StringCodec.decode(""))
    }

    override fun toJson(writer: JsonWriter, CustomScalarAdapters: CustomScalarAdapters, value: PairOptionalData) {
        if (value.firstOptional is Optional.Present)
        {
            writer.name(StringCodec.decode(StringTable.lookup(17294)))
            // The is check above guarantees this cast succeeds, although its type argument is not
            // checked at runtime. obj() opens and closes a nested object around what
            // OptionalPeAdapter writes, and nullable() writes null for Present(null).
            OptionalPeAdapter.obj().nullable().optional().toJson(writer,CustomScalarAdapters,value.firstOptional as Optional.Present<OptionalWrapper02?>   )
        }
        if (value.secondOptional is Optional.Present)
        {
            writer.name(StringCodec.decode(""))
            OptionalFieldsAdapter.obj().nullable().optional().toJson(writer,CustomScalarAdapters,value.secondOptional as Optional.Present<Any?>   )
        }
    }
}
