/*
 * Writes OptionalFieldsX as name/value pairs, one for each field that is Optional.Present, always
 * in this order: firstInt, secondInt, firstScalar, thirdInt, fourthInt, secondScalar. It opens no
 * JSON object of its own, so the caller must already be inside one, for example through obj().
 * Reading is not supported.
 */
package app.adapter

import app.graphql.adapters.AdapterErrors
import app.graphql.schema.OptionalFieldsX
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.optional
import unnamed.StringTable

object OptionalFieldsAdapterD : Adapter<OptionalFieldsX> {

    /**
     * Never returns: deserializing OptionalFieldsX always throws the error that
     * AdapterErrors.error builds from the reader.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):OptionalFieldsX {
        throw AdapterErrors.error(reader, StringCodec.decode(""), customScalarAdapters, StringCodec.decode(""), StringCodec.decode(""))
    }

    override fun toJson(writer: JsonWriter, CustomScalarAdapters: CustomScalarAdapters, value: OptionalFieldsX) {
        // An Absent field writes neither a name nor a value, unlike Present(null). For example,
        // with firstInt = Present(null) and every other field Absent, the output is a single name
        // followed by a JSON null.
        if (value.firstInt is Optional.Present)
        {
            writer.name(StringCodec.decode(StringTable.lookup(17296)))
            // optional() unwraps the Present value, and NullableIntAdapter writes it as an int or
            // as null.
            NullableIntAdapter.optional().toJson(writer,CustomScalarAdapters,value.firstInt   )
        }
        if (value.secondInt is Optional.Present)
        {
            writer.name(StringCodec.decode(""))
            NullableIntAdapter.optional().toJson(writer,CustomScalarAdapters,value.secondInt   )
        }
        if (value.firstScalar is Optional.Present)
        {
            writer.name(StringCodec.decode(StringTable.lookup(17297)))
            // nullable() writes null itself for Present(null), so CScalarAdapter only ever
            // receives a non-null value.
            CScalarAdapter.nullable().optional().toJson(writer,CustomScalarAdapters,value.firstScalar   )
        }
        if (value.thirdInt is Optional.Present)
        {
            writer.name(StringCodec.decode(""))
            NullableIntAdapter.optional().toJson(writer,CustomScalarAdapters,value.thirdInt   )
        }
        if (value.fourthInt is Optional.Present)
        {
            writer.name(StringCodec.decode(""))
            NullableIntAdapter.optional().toJson(writer,CustomScalarAdapters,value.fourthInt   )
        }
        if (value.secondScalar is Optional.Present)
        {
            writer.name(StringCodec.decode(StringTable.lookup(17298)))
            StringScalarAdapter5.nullable().optional().toJson(writer,CustomScalarAdapters,value.secondScalar   )
        }
    }
}
