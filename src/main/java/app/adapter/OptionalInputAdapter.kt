/*
 * Serializes OptionalArgument as an input object with one optional field, and it cannot be parsed.
 * The field is written only when present, through OptionalHeAdapter wrapped for object, null and
 * Optional.
 */
package app.adapter

import app.graphql.adapters.AdapterErrors
import app.graphql.schema.OptionalArgument
import app.graphql.schema.PresentInputHe
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional
import unnamed.StringTable

object OptionalInputAdapter : Adapter<OptionalArgument> {
    /**
     * Never returns: it throws the error built by AdapterErrors.createError.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OptionalArgument {
        throw AdapterErrors.createError(
            reader,
            StringDecodingAdapter.decodeString(""),
            customScalarAdapters,
            StringDecodingAdapter.decodeString(""),
            StringDecodingAdapter.decodeString(""),
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OptionalArgument) {
        if (value.value is Optional.Present) {
            // The key comes from StringTable.lookup passed through decodeString, not from a
            // literal argument, so changing that table entry changes the emitted JSON key.
            writer.name(StringDecodingAdapter.decodeString(StringTable.lookup(17294)))
            // The cast names PresentInputHe? as the element type so that it matches what
            // OptionalHeAdapter writes; a present null is emitted as JSON null.
            OptionalHeAdapter.obj().nullable().optional().toJson(
                writer, customScalarAdapters, value.value as Optional.Present<PresentInputHe?>
            )
        }
    }
}
