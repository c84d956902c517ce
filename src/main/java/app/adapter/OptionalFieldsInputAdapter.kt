/*
 * Serializes a SevenOptionalFields input to JSON, writing a name and value only for fields that
 * hold Optional.Present, so an omitted field stays distinct from an explicit null. Each present
 * field goes to its own adapter wrapped in obj(), nullable() and optional(): these unwrap the
 * Optional, write null for a null payload and otherwise open and close the nested object. The
 * caller must already have begun the enclosing JSON object, because toJson writes only names and
 * values.
 */
package app.adapter

import app.graphql.schema.PresentValueWithTag

import app.graphql.adapters.AdapterErrors
import app.graphql.schema.SevenOptionalFields
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional
import unnamed.StringTable

object OptionalFieldsInputAdapter: Adapter<SevenOptionalFields> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SevenOptionalFields {
        // Reading this type is not supported, so fromJson never returns and always throws the
        // error built by AdapterErrors.unsupported.
        throw AdapterErrors.unsupported(reader, StringDecoder.decode(""), customScalarAdapters, StringDecoder.decode(""), StringDecoder.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SevenOptionalFields) {
        // In each block the name is written before the value, because JsonWriter pairs the most
        // recent name with the next value written.
        if (value.first is Optional.Present) {
            writer.name(StringDecoder.decode(StringTable.get(17311)))
            UnsupportedInputAdapterTwo.obj().nullable().optional().toJson(writer, customScalarAdapters, value.first as Optional.Present<Any?>)
        }

        if (value.second is Optional.Present) {
            writer.name(StringDecoder.decode(""))
            UnsupportedInputAdapterFive.obj().nullable().optional().toJson(writer, customScalarAdapters, value.second as Optional.Present<Any?>)
        }

        if (value.third is Optional.Present) {
            writer.name(StringDecoder.decode(""))
            OptionalThreeFieldAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.third as Optional.Present<Any?>)
        }

        if (value.fourth is Optional.Present) {
            writer.name(StringDecoder.decode(""))
            UnsupportedInputAdapterSix.obj().nullable().optional().toJson(writer, customScalarAdapters, value.fourth as Optional.Present<Any?>)
        }

        if (value.fifth is Optional.Present) {
            writer.name(StringDecoder.decode(""))
            OptionalFieldsAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.fifth as Optional.Present<Any?>)
        }

        if (value.sixth is Optional.Present) {
            writer.name(StringDecoder.decode(""))
            UnsupportedInputAdapterSeven.obj().nullable().optional().toJson(writer, customScalarAdapters, value.sixth as Optional.Present<Any?>)
        }

        if (value.seventh is Optional.Present) {
            writer.name(StringDecoder.decode(""))
            // Unlike the other six fields, the seventh is cast with its concrete
            // PresentValueWithTag payload type, which matches the adapter it passes through.
            SingleOptionalFieldAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.seventh as Optional.Present<PresentValueWithTag?>)
        }
    }
}
