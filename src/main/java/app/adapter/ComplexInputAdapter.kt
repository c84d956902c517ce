/*
 * Serializes a ProfileInput into JSON name/value pairs, and throws on any attempt to read one.
 * toJson tests the input's Optional fields in a fixed sequence. For each field that is
 * Optional.Present it writes a key, decoded by StringDecodingAdapter from either a literal or a
 * StringTable entry, and then the value through that field's own adapter chain. Absent fields
 * produce no key, so the output holds only the fields the caller set. The method writes pairs but
 * never opens or closes an object, so the writer must already be inside a JSON object when it is
 * called.
 */
package app.adapter

import app.graphql.adapters.AdapterErrors
import app.graphql.schema.ProfileInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional
import unnamed.StringTable

/**
 * The object declares no fields, so every call depends only on the writer, adapters and value
 * passed in.
 */
object ComplexInputAdapter : Adapter<Any> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
        // Reading is not supported: each call throws the error built by
        // AdapterErrors.unsupportedRead, so this adapter is usable only for writing.
        throw AdapterErrors.unsupportedRead(reader, StringDecodingAdapter.decodeString(""), customScalarAdapters, StringDecodingAdapter.decodeString(""), StringDecodingAdapter.decodeString(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        // Any value other than a ProfileInput fails this cast with a ClassCastException before
        // anything is written.
        val input = value as ProfileInput
        // Every check below follows this pattern. Optional.Absent skips both key and value, while
        // Optional.Present writes the key even when it wraps null. The checks run in this order,
        // which is therefore the key order in the JSON.
        if (input.name is Optional.Present) {
            // Some keys come from StringTable.lookup with a numeric index and others from a
            // literal; in both cases StringDecodingAdapter.decodeString produces the key that is
            // written.
            writer.name(StringDecodingAdapter.decodeString(StringTable.lookup(17312)))
            // Read the chain from the inside out. optional() unwraps the Present value, nullable()
            // writes JSON null when that value is null, and obj() writes a non-null value as a
            // nested object through the field's adapter. So a Present(null) name gives the key
            // followed by null.
            UnsupportedAdapterFive.ADAPTER.obj().nullable().optional().toJson(writer, customScalarAdapters, input.name as Optional.Present<Any?>)
        }
        if (input.email is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            // The remaining fields repeat this shape with their own value adapters; changing an
            // adapter changes only how that field's value is written, not whether its key appears.
            UnsupportedAdapterA.obj().nullable().optional().toJson(writer, customScalarAdapters, input.email as Optional.Present<Any?>)
        }
        if (input.phone is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(StringTable.lookup(17313)))
            UnsupportedAdapterB.obj().nullable().optional().toJson(writer, customScalarAdapters, input.phone as Optional.Present<Any?>)
        }
        if (input.address is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterTen.ADAPTER.obj().nullable().optional().toJson(writer, customScalarAdapters, input.address as Optional.Present<Any?>)
        }
        if (input.city is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterD2.obj().nullable().optional().toJson(writer, customScalarAdapters, input.city as Optional.Present<Any?>)
        }
        if (input.region is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterE.obj().nullable().optional().toJson(writer, customScalarAdapters, input.region as Optional.Present<Any?>)
        }
        if (input.country is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterThree.ADAPTER.obj().nullable().optional().toJson(writer, customScalarAdapters, input.country as Optional.Present<Any?>)
        }
        if (input.postalCode is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(StringTable.lookup(17314)))
            // postalCode is delegated to OptionalFieldInputAdapter. When that input's own value is
            // absent it writes nothing, and obj() still wraps the result as an empty nested
            // object.
            OptionalFieldInputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, input.postalCode as Optional.Present<Any?>)
        }
        if (input.company is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterF.obj().nullable().optional().toJson(writer, customScalarAdapters, input.company as Optional.Present<Any?>)
        }
        if (input.title is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterTwo.ADAPTER.obj().nullable().optional().toJson(writer, customScalarAdapters, input.title as Optional.Present<Any?>)
        }
        if (input.department is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterH.obj().nullable().optional().toJson(writer, customScalarAdapters, input.department as Optional.Present<Any?>)
        }
        if (input.website is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterJ.obj().nullable().optional().toJson(writer, customScalarAdapters, input.website as Optional.Present<Any?>)
        }
        if (input.notes is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            OptionalObjectListAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, input.notes as Optional.Present<Any?>)
        }
        if (input.createdAt is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterOne2.obj().nullable().optional().toJson(writer, customScalarAdapters, input.createdAt as Optional.Present<Any?>)
        }
        if (input.updatedAt is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterTen2.obj().nullable().optional().toJson(writer, customScalarAdapters, input.updatedAt as Optional.Present<Any?>)
        }
        if (input.ownerId is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedWriteAdapterC.obj().nullable().optional().toJson(writer, customScalarAdapters, input.ownerId as Optional.Present<Any?>)
        }
        if (input.parentId is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedWriteAdapterD.obj().nullable().optional().toJson(writer, customScalarAdapters, input.parentId as Optional.Present<Any?>)
        }
        if (input.rank is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterE1.obj().nullable().optional().toJson(writer, customScalarAdapters, input.rank as Optional.Present<Any?>)
        }
        if (input.score is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterE2.obj().nullable().optional().toJson(writer, customScalarAdapters, input.score as Optional.Present<Any?>)
        }
        if (input.weight is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterEight.ADAPTER.obj().nullable().optional().toJson(writer, customScalarAdapters, input.weight as Optional.Present<Any?>)
        }
        // For example, a ProfileInput with only email and color set as Present produces exactly
        // two keys, the email key first and the color key second, while the other 22 fields leave
        // no trace.
        if (input.color is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(StringTable.lookup(17315)))
            UnsupportedAdapterF1.obj().nullable().optional().toJson(writer, customScalarAdapters, input.color as Optional.Present<Any?>)
        }
        if (input.size is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterD3.obj().nullable().optional().toJson(writer, customScalarAdapters, input.size as Optional.Present<Any?>)
        }
        if (input.label is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UnsupportedAdapterE3.obj().nullable().optional().toJson(writer, customScalarAdapters, input.label as Optional.Present<Any?>)
        }
        if (input.category is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            // category uses StringDecodingAdapter as its value adapter, the same object that
            // decodes every key above, so it is an Adapter as well as a key decoder.
            StringDecodingAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, input.category as Optional.Present<Any?>)
        }
    }
}
