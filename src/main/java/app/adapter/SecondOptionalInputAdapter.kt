/*
 * Writes a FilterInput2 as name/value pairs inside an object the caller has already opened, and
 * cannot read one. Each of the five Optional properties is written only when Present: first its
 * decoded key, then the value through an obj/nullable/optional chain around that property's nested
 * adapter.
 */
package app.adapter

import app.graphql.schema.YeInput

import app.graphql.adapters.AdapterErrors
import app.graphql.schema.FilterInput2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional
import unnamed.StringTable

object SecondOptionalInputAdapter : Adapter<Any> {
    /**
     * Reading is unsupported. fromJson always throws the value that AdapterErrors.fail returns and
     * consumes nothing from the reader.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
        throw AdapterErrors.fail(reader, StringDecodingAdapter.decodeString(""), customScalarAdapters, StringDecodingAdapter.decodeString(""), StringDecodingAdapter.decodeString(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        // A value of any other type fails this cast before any key is written.
        val value = value as FilterInput2
        // An Absent query writes no key at all, while Present(null) writes the key followed by
        // JSON null.
        if (value.query is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(StringTable.lookup(17316)))
            OptionalObjectAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.query as Optional.Present<Any?>)
        }
        if (value.cursor is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(StringTable.lookup(17317)))
            UnsupportedAdapterFour2.obj().nullable().optional().toJson(writer, customScalarAdapters, value.cursor as Optional.Present<Any?>)
        }
        if (value.sort is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            StubInputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.sort as Optional.Present<Any?>)
        }
        if (value.limit is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            // limit is the only property here whose element type is a named input class, YeInput,
            // rather than Any. The cast restates that type and is not checked at run time.
            OptionalYeAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.limit as Optional.Present<YeInput?>)
        }
        if (value.filters is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            OptionalFieldAdapter2.obj().nullable().optional().toJson(writer, customScalarAdapters, value.filters as Optional.Present<Any?>)
        }
    }

}
