/*
 * Serializes a PresentValueWithTag input by writing its single value field only when it is
 * Optional.Present; an absent field leaves no entry in the enclosing object. The payload goes
 * through ListAdapter wrapped in obj(), nullable() and optional(), so a null payload is written as
 * JSON null, and fromJson always throws because reading is unsupported.
 */
package app.adapter

import app.graphql.adapters.AdapterErrors
import app.graphql.schema.PresentValueWithTag
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional
import unnamed.StringTable

object SingleOptionalFieldAdapter: Adapter<PresentValueWithTag> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PresentValueWithTag {
        throw AdapterErrors.unsupported(reader, StringDecoder.decode(""), customScalarAdapters, StringDecoder.decode(""), StringDecoder.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PresentValueWithTag) {
        if (value.value is Optional.Present) {
            writer.name(StringDecoder.decode(StringTable.get(17294)))
            ListAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.value as Optional.Present<Any?>)
        }
    }
}
