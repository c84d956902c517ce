/*
 * Serializes SingleOptionalDataB as an input object with one optional field, and it cannot be
 * parsed. When the field is present, toJson writes its name and then the value through
 * StubAdapterD, wrapped so it accepts object, null and Optional.
 */
package app.adapter

import app.graphql.adapters.AdapterErrors
import app.graphql.schema.SingleOptionalDataB
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

object OptionalSingleFieldAdapter : Adapter<SingleOptionalDataB> {
    /**
     * Never returns: it throws the error built by AdapterErrors.createError.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SingleOptionalDataB {
        throw AdapterErrors.createError(
            reader,
            StringDecodingAdapter.decodeString(""),
            customScalarAdapters,
            StringDecodingAdapter.decodeString(""),
            StringDecodingAdapter.decodeString(""),
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SingleOptionalDataB) {
        // An Absent value writes nothing, so the key is left out of the output instead of being
        // sent as null.
        if (value.optionalValue is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            // optional() unwraps Present, nullable() writes null for a present null, and obj()
            // wraps StubAdapterD's output in an object.
            StubAdapterD.obj().nullable().optional().toJson(
                writer,
                customScalarAdapters,
                value.optionalValue as Optional.Present<Any?>
            )
        }
    }
}
