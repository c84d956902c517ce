/*
 * Describes the set-handle mutation to the Apollo runtime: its id, its name, its root field, the
 * one variable it sends, and how its answer is read and written. serializeVariables writes handle
 * as the only variable. adapter() gives DataAdapter, which reads the single result field through
 * ResultAdapter into Data and Result. The order of each adapter's response names fixes the indices
 * its reader switches on.
 */
package identity

import app.adapter.StringScalarAdapter4
import app.graphql.schema.MutationType
import app.graphql.schema.ResultCode
import app.graphql3.StringDecoder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFieldsAdapter

/**
 * Sets the current profile's handle to [handle] on the server; the answer is a result code, the handle
 * set and, when it can't be set, the alert to show. Its operation name, document and field names are
 * hidden.
 */
data class SetHandleMutation(
    val handle: String,
) : Mutation<SetHandleMutation.Data> {

    /** The mutation's answer: the server's [result] of setting the handle. */
    data class Data(val result: Result?) : Mutation.Data

    /** The result type, its [resultCode], the [handle] now set and the [alertFields] sent with an error. */
    data class Result(
        val __typename: String,
        val resultCode: ResultCode?,
        val handle: String?,
        val alertFields: AlertFields?,
    )

    override fun id(): String = StringDecoder.decode("")

    override fun name(): String = StringDecoder.decode("")

    /**
     * Always throws IllegalStateException, so anything that asks for the query text instead of
     * id() fails here.
     */
    override fun document(): String = throw IllegalStateException(StringDecoder.decode(""))

    /**
     * Writes one variable, its name and then handle as a non-null string.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, handle)
    }

    /**
     * obj() wraps DataAdapter so the surrounding JSON object is opened and closed around its field
     * loop.
     */
    override fun adapter(): Adapter<Data> = DataAdapter.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = StringDecoder.decode(""), type = MutationType.type).build()

    private object DataAdapter : Adapter<Data> {
        private val RESPONSE_NAMES = listOf(StringDecoder.decode(""))

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
            var result: Result? = null
            while (true) {
                // selectName gives 0 for the result field and any other value ends the loop; a
                // missing field leaves result null, and Data keeps that null.
                when (reader.selectName(RESPONSE_NAMES)) {
                    // nullable() lets a JSON null through as a null result instead of failing.
                    0 -> result = ResultAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return Data(result)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
            writer.name(RESPONSE_NAMES[0])
            // The field is written even when result is null, as a JSON null.
            ResultAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.result)
        }
    }

    /** The result type's name, the result code (schema enum), the handle and the alert fragment. */
    private object ResultAdapter : Adapter<Result> {
        /**
         * This order fixes the indices below: 0 is the type name, 1 the result code, 2 the handle
         * and 3 the alert fields.
         */
        private val RESPONSE_NAMES = listOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Result {
            var typename: String? = null
            var resultCode: ResultCode? = null
            var handle: String? = null
            var alertFields: AlertFields? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    // The result code is converted by StringScalarAdapter4 and may be null or
                    // absent.
                    1 -> resultCode = StringScalarAdapter4.nullable().fromJson(reader, customScalarAdapters)
                    2 -> handle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> alertFields = AlertFieldsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Only the type name is required, and an answer without it throws
            // IllegalStateException here; the other three fields stay null when absent.
            checkNotNull(typename)
            return Result(typename, resultCode, handle, alertFields)
        }

        /**
         * Writes all four fields in index order, and writes null values out instead of leaving
         * them out.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Result) {
            writer.name(RESPONSE_NAMES[0])
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            writer.name(RESPONSE_NAMES[1])
            StringScalarAdapter4.nullable().toJson(writer, customScalarAdapters, value.resultCode)
            writer.name(RESPONSE_NAMES[2])
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.handle)
            writer.name(RESPONSE_NAMES[3])
            AlertFieldsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.alertFields)
        }
    }
}
