/*
 * Writes a PresentInputHe as the body of a JSON object with at most one key; reading is
 * unsupported, and fromJson throws the AdapterErrors.fail result. When the field is Present, its
 * TwoOptionalFields payload becomes a nested object, or JSON null if the Present holds null. An
 * Absent field writes nothing, which leaves the object empty.
 */
package app.adapter

import app.graphql.schema.TwoOptionalFields

import app.graphql.adapters.AdapterErrors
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

object OptionalHeAdapter : Adapter<PresentInputHe> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PresentInputHe {
        throw AdapterErrors.fail(reader, StringDecoder.decode(""), customScalarAdapters, StringDecoder.decode(""), StringDecoder.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PresentInputHe) {

        if (value.value is Optional.Present){
            // This key comes from the same StringTable entry that OptionalIeAdapter and
            // OptionalYeAdapter use for their single field.
            writer.name(StringDecoder.decode(StringTable.lookup(17294)))
            // obj() supplies the braces around whatever TwoOptionalFieldAdapter writes, so that
            // adapter only emits its own pairs.
            TwoOptionalFieldAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.value as Optional.Present<TwoOptionalFields?>)
        }
    }
}
