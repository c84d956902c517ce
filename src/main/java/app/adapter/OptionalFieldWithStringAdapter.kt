/*
 * Serializes PresentValueWithLabel as two input fields, in a fixed order, and it cannot be parsed.
 * The optional value goes first, through WrapperAdapter wrapped for object, null and Optional. The
 * label comes after it through StringAdapter.
 */
package app.adapter

import app.graphql.adapters.AdapterErrors
import app.graphql.schema.PresentValueWithLabel
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

object OptionalFieldWithStringAdapter : Adapter<PresentValueWithLabel> {
    /**
     * Never returns: it throws the error built by AdapterErrors.createError.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PresentValueWithLabel {
        throw AdapterErrors.createError(
            reader,
            StringDecodingAdapter.decodeString(""),
            customScalarAdapters,
            StringDecodingAdapter.decodeString(""),
            StringDecodingAdapter.decodeString(""),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PresentValueWithLabel
    ) {
        // An Absent value skips both its name and its value, so only the label key appears in the
        // output.
        if (value.value is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            // The chain unwraps Present, writes null for a present null and otherwise writes the
            // WrapperAdapter output inside an object.
            WrapperAdapter.obj().nullable().optional().toJson(
                writer,
                customScalarAdapters,
                value.value as Optional.Present<Any?>
            )
        }
        // The label is written whether or not the optional field was, so every serialized object
        // carries it; StringAdapter takes a non-null String.
        writer.name(StringDecodingAdapter.decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.label)
    }
}
