/*
 * Defines an Apollo query with one string variable and the adapters that turn its JSON answer into
 * Data and Check. serializeVariables writes the handle; DataAdapter reads the root object's single
 * field and hands that field's object to CheckAdapter, which fills the type name, result code and
 * alert fragment. The same adapters write a Data back out field by field, in the order their name
 * lists give.
 */
package app.fetch

import app.adapter.StringScalarAdapter4
import app.graphql.schema.QueryType
import app.graphql.schema.ResultCode
import app.graphql3.StringDecoder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFieldsAdapter

/**
 * Asks the server whether [handle] is free for the player; the answer is a result code and, when the
 * handle can't be had, the alert to show. Its operation name, document and field names are hidden.
 */
data class CheckHandleAvailabilityQuery(
    val handle: String,
) : Query<CheckHandleAvailabilityQuery.Data> {

    /** The query's answer: the server's [check] of the handle. */
    data class Data(val check: Check?) : Query.Data

    /** The check's result type, its [resultCode] and the [alertFields] sent with a handle that can't be had. */
    data class Check(
        val __typename: String,
        val resultCode: ResultCode?,
        val alertFields: AlertFields?,
    )

    override fun id(): String = StringDecoder.decode("")

    override fun name(): String = StringDecoder.decode("")

    /**
     * Throws IllegalStateException on every call, so nothing can read a document text from this
     * query.
     */
    override fun document(): String = throw IllegalStateException(StringDecoder.decode(""))

    /**
     * The handle is the only variable and is non-null, so it is always written as a JSON string.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, handle)
    }

    /**
     * obj() wraps DataAdapter so that the surrounding JSON object is opened before fromJson or
     * toJson runs and closed after it.
     */
    override fun adapter(): Adapter<Data> = DataAdapter.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = StringDecoder.decode(""), type = QueryType.type).build()

    private object DataAdapter : Adapter<Data> {
        private val RESPONSE_NAMES = listOf(StringDecoder.decode(""))

        // Reads names until selectName gives no index in RESPONSE_NAMES; check stays null if the
        // field never comes or its value is JSON null.
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
            var check: Check? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // nullable() turns a JSON null into a null Check instead of entering
                    // CheckAdapter.
                    0 -> check = CheckAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return Data(check)
        }

        // The field is written even when check is null, as a JSON null.
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
            writer.name(RESPONSE_NAMES[0])
            CheckAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.check)
        }
    }

    /** The result type's name, the result code (schema enum) and the alert fragment. */
    private object CheckAdapter : Adapter<Check> {
        /**
         * Positions 0, 1 and 2 are the cases in fromJson and also the order in which toJson writes
         * the fields.
         */
        private val RESPONSE_NAMES = listOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Check {
            var typename: String? = null
            var resultCode: ResultCode? = null
            var alertFields: AlertFields? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    // The result code is read through StringScalarAdapter4 into a ResultCode, or
                    // null when the value is JSON null.
                    1 -> resultCode = StringScalarAdapter4.nullable().fromJson(reader, customScalarAdapters)
                    2 -> alertFields = AlertFieldsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Only the type name is required: an answer without it fails here with
            // IllegalStateException, while a missing result code or alert just stays null.
            checkNotNull(typename)
            return Check(typename, resultCode, alertFields)
        }

        /**
         * Writes all three fields in RESPONSE_NAMES order, nulls included, so a written Check
         * always has the same shape.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Check) {
            writer.name(RESPONSE_NAMES[0])
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            writer.name(RESPONSE_NAMES[1])
            StringScalarAdapter4.nullable().toJson(writer, customScalarAdapters, value.resultCode)
            writer.name(RESPONSE_NAMES[2])
            AlertFieldsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.alertFields)
        }
    }
}
