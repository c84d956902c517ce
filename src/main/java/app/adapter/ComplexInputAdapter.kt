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

object ComplexInputAdapter : Adapter<Any> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
        throw AdapterErrors.unsupportedRead(reader, StringDecodingAdapter.decodeString(""), customScalarAdapters, StringDecodingAdapter.decodeString(""), StringDecodingAdapter.decodeString(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        val input = value as ProfileInput
        if (input.name is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(StringTable.lookup(17312)))
            NameInputAdapter.instance.obj().nullable().optional().toJson(writer, customScalarAdapters, input.name as Optional.Present<String?>)
        }
        if (input.email is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            EmailInputAdapter.INSTANCE.obj().nullable().optional().toJson(writer, customScalarAdapters, input.email as Optional.Present<String?>)
        }
        if (input.phone is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(StringTable.lookup(17313)))
            PhoneInputAdapter.INSTANCE.obj().nullable().optional().toJson(writer, customScalarAdapters, input.phone as Optional.Present<String?>)
        }
        if (input.address is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            AddressInputAdapter.instance.obj().nullable().optional().toJson(writer, customScalarAdapters, input.address as Optional.Present<String?>)
        }
        if (input.city is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            CityInputAdapter.INSTANCE.obj().nullable().optional().toJson(writer, customScalarAdapters, input.city as Optional.Present<String?>)
        }
        if (input.region is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            RegionInputAdapter.INSTANCE.obj().nullable().optional().toJson(writer, customScalarAdapters, input.region as Optional.Present<Int?>)
        }
        if (input.country is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            CountryInputAdapter.instance.obj().nullable().optional().toJson(writer, customScalarAdapters, input.country as Optional.Present<String?>)
        }
        if (input.postalCode is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(StringTable.lookup(17314)))
            OptionalFieldInputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, input.postalCode as Optional.Present<Any?>)
        }
        if (input.company is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            CompanyInputAdapter.INSTANCE.obj().nullable().optional().toJson(writer, customScalarAdapters, input.company as Optional.Present<String?>)
        }
        if (input.title is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            TitleInputAdapter.instance.obj().nullable().optional().toJson(writer, customScalarAdapters, input.title as Optional.Present<String?>)
        }
        if (input.department is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            DepartmentInputAdapter.instance.obj().nullable().optional().toJson(writer, customScalarAdapters, input.department as Optional.Present<String?>)
        }
        if (input.website is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            WebsiteInputAdapter.INSTANCE.obj().nullable().optional().toJson(writer, customScalarAdapters, input.website as Optional.Present<String?>)
        }
        if (input.notes is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            OptionalObjectListAdapter.INSTANCE.obj().nullable().optional().toJson(writer, customScalarAdapters, input.notes as Optional.Present<List<String>?>)
        }
        if (input.createdAt is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            CreatedAtInputAdapter.instance.obj().nullable().optional().toJson(writer, customScalarAdapters, input.createdAt as Optional.Present<String?>)
        }
        if (input.updatedAt is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            UpdatedAtInputAdapter.instance.obj().nullable().optional().toJson(writer, customScalarAdapters, input.updatedAt as Optional.Present<String?>)
        }
        if (input.ownerId is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            OwnerIdInputAdapter.INSTANCE.obj().nullable().optional().toJson(writer, customScalarAdapters, input.ownerId as Optional.Present<String?>)
        }
        if (input.parentId is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            ParentIdInputAdapter.INSTANCE.obj().nullable().optional().toJson(writer, customScalarAdapters, input.parentId as Optional.Present<String?>)
        }
        if (input.rank is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            RankInputAdapter.INSTANCE.obj().nullable().optional().toJson(writer, customScalarAdapters, input.rank as Optional.Present<Int?>)
        }
        if (input.score is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            ScoreInputAdapter.instance.obj().nullable().optional().toJson(writer, customScalarAdapters, input.score as Optional.Present<Double?>)
        }
        if (input.weight is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            WeightInputAdapter.ADAPTER.obj().nullable().optional().toJson(writer, customScalarAdapters, input.weight as Optional.Present<Double?>)
        }
        if (input.color is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(StringTable.lookup(17315)))
            ColorInputAdapter.INSTANCE.obj().nullable().optional().toJson(writer, customScalarAdapters, input.color as Optional.Present<Any?>)
        }
        if (input.size is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            SizeInputAdapter.INSTANCE.obj().nullable().optional().toJson(writer, customScalarAdapters, input.size as Optional.Present<String?>)
        }
        if (input.label is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            LabelInputAdapter.INSTANCE.obj().nullable().optional().toJson(writer, customScalarAdapters, input.label as Optional.Present<String?>)
        }
        if (input.category is Optional.Present) {
            writer.name(StringDecodingAdapter.decodeString(""))
            StringDecodingAdapter.INSTANCE.obj().nullable().optional().toJson(writer, customScalarAdapters, input.category as Optional.Present<String?>)
        }
    }
}
