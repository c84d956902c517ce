/*
 * Writes a FiveFieldInput as JSON name/value pairs, one pair for each member that is
 * Optional.Present, and rejects any attempt to read. Each member goes through a composed Apollo
 * adapter chain: optional() unwraps the Present wrapper, nullable() writes JSON null for a null
 * payload, list() emits an array, and obj() adds braces around object-typed adapters. This adapter
 * writes no braces of its own, so the caller must already have opened the enclosing object.
 */
package app.adapter

import app.graphql.schema.OptionalFieldsX

import app.graphql.schema.FilterInput
import app.graphql.schema.ScalarValueB

import app.adapter.StringDecodingAdapter.decodeString
import app.graphql.adapters.AdapterErrors
import app.graphql.schema.FiveFieldInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional
import unnamed.StringTable

object ObjectFieldsAdapter : Adapter<Any> {
    /**
     * Reading is not supported: every call throws the error that AdapterErrors.unsupported builds
     * from the reader and the scalar adapters.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
        throw AdapterErrors.unsupported(
            reader,
            decodeString(""), customScalarAdapters, decodeString(""), decodeString("")
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        // Any other type fails this cast with ClassCastException. Fields are then written in the
        // fixed order first to fifth, and an Absent member writes neither a name nor a value.
        value as FiveFieldInput
        if (value.first is Optional.Present) {
            writer.name(decodeString(""))
            SecondStringScalarAdapter.optional().toJson(writer, customScalarAdapters, value.first as Optional.Present<Any>)
        }
        if (value.second is Optional.Present) {
            writer.name(decodeString(""))
            ScalarStringAdapterF.nullable().optional().toJson(writer, customScalarAdapters, value.second as Optional.Present<ScalarValueB?>)
        }
        if (value.third is Optional.Present) {
            writer.name(decodeString(""))
            // A Present null writes null. A Present list writes an array, and each null element in
            // it also becomes null.
            ScalarStringAdapterF.nullable().list().nullable().optional().toJson(writer, customScalarAdapters, value.third as Optional.Present<List<ScalarValueB?>?>)
        }
        if (value.fourth is Optional.Present) {
            writer.name(decodeString(StringTable.lookup(17304)))
            // Because obj() wraps OptionalFieldsAdapterD, the nested value gets its own braces.
            OptionalFieldsAdapterD.obj().nullable().optional().toJson(writer, customScalarAdapters, value.fourth as Optional.Present<OptionalFieldsX?>)
        }
        if (value.fifth is Optional.Present) {
            writer.name(decodeString(""))
            L2InputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.fifth as Optional.Present<FilterInput?>)
        }
    }
}
