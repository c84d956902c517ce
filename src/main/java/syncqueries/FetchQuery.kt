/*
 * Carries one slot-deletion request through the Apollo runtime. serializeVariables sends the slot
 * id and the base version, and DataAdapter reads the single result field. ResultAdapter then folds
 * the result's flat fields into the parts of a FetchResult. Which parts exist depends on which
 * fields arrived: operation and detail make the success part, the three conflict fields make the
 * conflict part, and the message makes the failure part. toJson writes back only the parts that
 * are present.
 */
package syncqueries

import app.graphql.schema.MutationType
import app.graphql2.FetchContinuation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.LongAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * The server side of a slot deletion: deletes the slot [slotId] whose server version the deletion is
 * based on is [version] (none for a slot the device never had from the server). Its operation name,
 * document and field names are hidden.
 */
data class FetchQuery(
    val slotId: String,
    val version: String?,
) : Mutation<FetchQuery.Data> {

    /** The mutation's answer: the server's [result] of the request. */
    data class Data(val result: FetchResult?) : Mutation.Data

    override fun id(): String = FetchContinuation.xorDecode("")

    override fun name(): String = FetchContinuation.xorDecode("")

    /**
     * Calling this throws IllegalStateException; the operation is described only through id() and
     * name().
     */
    override fun document(): String = throw IllegalStateException(FetchContinuation.xorDecode(""))

    /**
     * The slot id always goes out as a string. A null version is written as JSON null, the case of
     * a slot the device never had from the server.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name(FetchContinuation.xorDecode(""))
        StringAdapter.toJson(writer, customScalarAdapters, slotId)
        writer.name(FetchContinuation.xorDecode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, version)
    }

    override fun adapter(): Adapter<Data> = DataAdapter.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = FetchContinuation.xorDecode(""), type = MutationType.type).build()

    private object DataAdapter : Adapter<Data> {
        // selectName's answers other than 0 end fromJson's loop, leaving result null when the
        // field is absent.
        private val RESPONSE_NAMES = listOf(FetchContinuation.xorDecode(""))

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
            var result: FetchResult? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> result = ResultAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return Data(result)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
            writer.name(RESPONSE_NAMES[0])
            ResultAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.result)
        }
    }

    /** The result type's name, then the fields of the type it is. */
    private object ResultAdapter : Adapter<FetchResult> {
        /**
         * Indices 0 to 6 are: the type name, the success operation, the success detail, the
         * conflict's detail, source and version, and the failure message. Both fromJson's branches
         * and toJson's writes rely on this order.
         */
        private val RESPONSE_NAMES = listOf(
            FetchContinuation.xorDecode(""),
            FetchContinuation.xorDecode(""),
            FetchContinuation.xorDecode(""),
            FetchContinuation.xorDecode(""),
            FetchContinuation.xorDecode(""),
            FetchContinuation.xorDecode(""),
            FetchContinuation.xorDecode(""),
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FetchResult {
            var typename: String? = null
            var operation: String? = null
            var detail: String? = null
            var conflictDetail: String? = null
            var source: String? = null
            var version: Long? = null
            var message: String? = null
            // This flag is set as soon as any conflict field appears, even with a null value, so a
            // conflict part exists whenever the server sent one of those fields.
            var hasConflict = false
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> operation = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> detail = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> { conflictDetail = NullableStringAdapter.fromJson(reader, customScalarAdapters); hasConflict = true }
                    4 -> { source = NullableStringAdapter.fromJson(reader, customScalarAdapters); hasConflict = true }
                    5 -> { version = LongAdapter.nullable().fromJson(reader, customScalarAdapters); hasConflict = true }
                    6 -> message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            checkNotNull(typename)
            // A success part needs a non-null operation or detail. If both arrive null, success
            // stays null and only the type name tells what the answer was.
            val success = if (operation != null || detail != null) FetchResult.Success(operation, detail) else null
            val conflict = if (hasConflict) {
                // The conflict is always built with its payload and details filled in; a missing
                // source gives Source(null), not a null Source.
                FetchResult.Conflict(FetchResult.Payload(FetchResult.Details(conflictDetail, FetchResult.Source(source), version)))
            } else {
                null
            }
            // A failure part exists only for a non-null message. An answer carrying only its type
            // name gives all three parts null.
            val failure = if (message != null) FetchResult.Failure(message) else null
            return FetchResult(typename, success, conflict, failure)
        }

        /**
         * For example, an answer with a typename and message "x" reads as FetchResult(typename,
         * null, null, Failure("x")) and is written back as just those two fields.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FetchResult) {
            writer.name(RESPONSE_NAMES[0])
            StringAdapter.toJson(writer, customScalarAdapters, value.typename)
            value.success?.let {
                writer.name(RESPONSE_NAMES[1])
                NullableStringAdapter.toJson(writer, customScalarAdapters, it.operation)
                writer.name(RESPONSE_NAMES[2])
                NullableStringAdapter.toJson(writer, customScalarAdapters, it.detail)
            }
            // These fields are written only when both payload and details are present, so a
            // Conflict with a null payload writes nothing and reads back as no conflict.
            value.conflict?.payload?.details?.let {
                writer.name(RESPONSE_NAMES[3])
                NullableStringAdapter.toJson(writer, customScalarAdapters, it.detail)
                writer.name(RESPONSE_NAMES[4])
                NullableStringAdapter.toJson(writer, customScalarAdapters, it.source?.name)
                writer.name(RESPONSE_NAMES[5])
                LongAdapter.nullable().toJson(writer, customScalarAdapters, it.extra)
            }
            value.failure?.let {
                writer.name(RESPONSE_NAMES[6])
                NullableStringAdapter.toJson(writer, customScalarAdapters, it.message)
            }
        }
    }
}
