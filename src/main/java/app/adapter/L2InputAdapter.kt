/*
 * Serializes a FilterInput as the key and value pairs of a JSON object; reading is not supported,
 * and fromJson throws what AdapterErrors.fail returns. Each field is checked in a fixed order and
 * written only when it is Optional.Present, so an Absent field leaves no key at all, while a
 * Present holding null still writes its key followed by JSON null. Nothing here calls beginObject
 * or endObject, so the enclosing braces must come from the caller, as the obj() wrappers used by
 * the other adapters do.
 */
package app.adapter

import app.graphql.schema.DeviceState

import app.graphql.schema.GoScalar
import app.graphql.schema.ResultCode
import app.graphql.schema.ScalarValueW
import app.graphql.schema.ScalarValueZ
import app.graphql.schema.Y1Scalar

import app.graphql.adapters.AdapterErrors
import app.graphql.schema.FilterInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

import unnamed.StringTable

object L2InputAdapter : Adapter<FilterInput> {
    /**
     * There is no parse path, so a FilterInput can only be sent and never decoded by this adapter.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FilterInput {
        throw AdapterErrors.fail(reader, StringDecoder.decode(""), customScalarAdapters, StringDecoder.decode(""), StringDecoder.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FilterInput) {
        // For example, a FilterInput where only optionalFieldA is Present(true) and optionalFieldC
        // is Present(null) writes exactly two keys, the first followed by true and the second by
        // null. Each name call must come before its value, because a JsonWriter inside an object
        // expects a key first.
        if (value.optionalFieldA is Optional.Present){
            writer.name(StringDecoder.decode(""))
            // NullableBooleanAdapter already accepts null, so only optional() is added; it unwraps
            // the Present and writes true, false or null.
            NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.optionalFieldA as Optional.Present<Boolean?>)
        }
        if (value.optionalFieldB is Optional.Present){
            writer.name(StringDecoder.decode(""))
            NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.optionalFieldB as Optional.Present<Boolean?>)
        }
        if (value.optionalFieldC is Optional.Present){
            // Unlike the other keys, this one is fetched through StringTable.lookup before it is
            // decoded.
            writer.name(StringDecoder.decode(StringTable.lookup(17305)))
            // For non-Boolean fields, nullable() sits inside optional(): a Present(null) becomes
            // JSON null, and only non-null values reach the scalar adapter.
            StringScalarAdapter3.nullable().optional().toJson(writer, customScalarAdapters, value.optionalFieldC as Optional.Present<Any?>)
        }
        if (value.optionalFieldD is Optional.Present){
            writer.name(StringDecoder.decode(""))
            ScalarStringAdapterE.nullable().optional().toJson(writer, customScalarAdapters, value.optionalFieldD as Optional.Present<ScalarValueZ?>)
        }
        if (value.optionalFieldE is Optional.Present){
            writer.name(StringDecoder.decode(""))
            StringScalarAdapter4.nullable().optional().toJson(writer, customScalarAdapters, value.optionalFieldE as Optional.Present<ResultCode?>)
        }
        if (value.optionalFieldF is Optional.Present){
            writer.name(StringDecoder.decode(""))
            ScalarStringAdapterF0.nullable().optional().toJson(writer, customScalarAdapters, value.optionalFieldF as Optional.Present<DeviceState?>)
        }
        if (value.optionalFieldG is Optional.Present){
            writer.name(StringDecoder.decode(""))
            StringScalarAdapter2.nullable().optional().toJson(writer, customScalarAdapters, value.optionalFieldG as Optional.Present<ScalarValueW?>)
        }
        if (value.optionalFieldH is Optional.Present){
            writer.name(StringDecoder.decode(""))
            NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.optionalFieldH as Optional.Present<Boolean?>)
        }
        if (value.optionalFieldI is Optional.Present){
            writer.name(StringDecoder.decode(""))
            D0StringAdapter.nullable().optional().toJson(writer, customScalarAdapters, value.optionalFieldI as Optional.Present<Any?>)
        }
        if (value.optionalFieldJ is Optional.Present){
            writer.name(StringDecoder.decode(""))
            // Y1ScalarAdapter writes the scalar's value property, so a present Y1Scalar appears
            // here as that single value.
            Y1ScalarAdapter.nullable().optional().toJson(writer, customScalarAdapters, value.optionalFieldJ as Optional.Present<Y1Scalar?>)
        }
        if (value.optionalFieldK is Optional.Present){
            writer.name(StringDecoder.decode(""))
            NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.optionalFieldK as Optional.Present<Boolean?>)
        }
        if (value.optionalFieldL is Optional.Present){
            writer.name(StringDecoder.decode(""))
            NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.optionalFieldL as Optional.Present<Boolean?>)
        }
        if (value.optionalFieldM is Optional.Present){
            writer.name(StringDecoder.decode(""))
            NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.optionalFieldM as Optional.Present<Boolean?>)
        }

        if (value.optionalFieldN is Optional.Present){
            writer.name(StringDecoder.decode(""))
            NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.optionalFieldN as Optional.Present<Boolean?>)
        }
        if (value.optionalFieldO is Optional.Present){
            writer.name(StringDecoder.decode(""))
            // obj() wraps the nested adapter's output in beginObject and endObject, so this key
            // gets a nested JSON object instead of loose pairs.
            UnsupportedAdapterNine2.obj().nullable().optional().toJson(writer, customScalarAdapters, value.optionalFieldO as Optional.Present<Any?>)
        }

        if (value.optionalFieldP is Optional.Present){
            writer.name(StringDecoder.decode(""))
            NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.optionalFieldP as Optional.Present<Boolean?>)
        }
        if (value.optionalFieldQ is Optional.Present){
            writer.name(StringDecoder.decode(""))
            ScalarValueAdapter.nullable().optional().toJson(writer, customScalarAdapters, value.optionalFieldQ as Optional.Present<Any?>)
        }
        if (value.optionalFieldR is Optional.Present){
            writer.name(StringDecoder.decode(""))
            // GoScalarAdapter writes only the wrapped value, so a present GoScalar becomes a plain
            // JSON value under this key.
            GoScalarAdapter.nullable().optional().toJson(writer, customScalarAdapters, value.optionalFieldR as Optional.Present<GoScalar?>)
        }
        if (value.optionalFieldS is Optional.Present){
            writer.name(StringDecoder.decode(""))
            NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.optionalFieldS as Optional.Present<Boolean?>)
        }
        if (value.optionalFieldT is Optional.Present){
            writer.name(StringDecoder.decode(""))
            H0StringAdapter.nullable().optional().toJson(writer, customScalarAdapters, value.optionalFieldT as Optional.Present<Any?>)
        }
        if (value.optionalFieldU is Optional.Present){
            writer.name(StringDecoder.decode(""))
            NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.optionalFieldU as Optional.Present<Boolean?>)
        }
        if (value.optionalFieldV is Optional.Present){
            writer.name(StringDecoder.decode(""))
            NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.optionalFieldV as Optional.Present<Boolean?>)
        }
        if (value.optionalFieldW is Optional.Present){
            writer.name(StringDecoder.decode(""))
            // This is the last field, and the method returns without closing anything; the caller
            // that opened the object must close it.
            NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.optionalFieldW as Optional.Present<Boolean?>)
        }
    }
}
