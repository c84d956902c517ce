/*
 * Serializes a TripleOptionalData into JSON fields, emitting each of its three Optional members
 * only when it is Present. The first is written as a nested object, and the other two are written
 * as nullable Ints. fromJson always throws the error from AdapterErrors.unsupportedRead. The field
 * names come from decodeString, and the caller supplies the surrounding object.
 */
package app.adapter

import app.adapter.StringDecodingAdapter.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.adapters.AdapterErrors
import app.graphql.schema.TripleOptionalData

object OptionalIntPairAdapter : Adapter<Any> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any =
        throw AdapterErrors.unsupportedRead(
            reader,
            decodeString(""),
            customScalarAdapters,
            decodeString(""),
            decodeString(""),
        )

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        val tripleOptional = value as TripleOptionalData
        if (tripleOptional.firstOptional is Optional.Present) {
            writer.name(decodeString(""))
            // obj() encloses SecondOptionalInputAdapter's fields in their own nested object,
            // nullable() writes null for Present(null), and optional() unwraps the Present.
            // optional() must be the outermost wrapper because it is the one that accepts the
            // Optional.
            SecondOptionalInputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, tripleOptional.firstOptional as Optional.Present<Any?>)
        }
        if (tripleOptional.secondOptional is Optional.Present) {
            writer.name(decodeString(""))
            NullableIntAdapter.optional().toJson(writer, customScalarAdapters, tripleOptional.secondOptional as Optional.Present<Int?>)
        }
        // For example, with firstOptional Absent, secondOptional Present(3) and thirdOptional
        // Present(null), the output holds two keys, with the values 3 and null.
        if (tripleOptional.thirdOptional is Optional.Present) {
            writer.name(decodeString(""))
            NullableIntAdapter.optional().toJson(writer, customScalarAdapters, tripleOptional.thirdOptional as Optional.Present<Int?>)
        }
    }
}
