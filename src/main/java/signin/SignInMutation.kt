/*
 * Describes one sign-in mutation for the Apollo runtime. serializeVariables writes the six inputs,
 * and rootField types the answer as the mutation root. adapter() hands back DataAdapter, which
 * reads the single result field and passes its object to ResultAdapter. ResultAdapter reads the
 * five result fields, keeps the user and profiles as untyped JSON values, and requires only the
 * type name. Both adapters write the same shape back in the order of their RESPONSE_NAMES lists,
 * so each list and its when branches must change together.
 */
package signin

import app.adapter.StringScalarAdapter4
import app.graphql.schema.MutationType
import app.graphql.schema.ResultCode
import app.graphql3.StringDecoder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Signs in with a single sign-on [token] or with an [email] and [password] (with the reCAPTCHA token
 * [nonce] and [rememberMe]), asking for answers in [language]; the answer is a result code, the
 * account's user guid, the user and its profiles (the user and each profile as the JSON objects the
 * user agent stores). Its operation name, document and field names are hidden.
 */
data class SignInMutation(
    val token: String?,
    val language: String,
    val email: String? = null,
    val password: String? = null,
    val nonce: String? = null,
    val rememberMe: Boolean? = null,
) : Mutation<SignInMutation.Data> {

    /** The mutation's answer: the server's [result] of the sign-in. */
    data class Data(val result: Result?) : Mutation.Data

    /** The result type, its [resultCode], the [userGuid], the [user] and the [profiles] of the account. */
    data class Result(
        val __typename: String,
        val resultCode: ResultCode?,
        val userGuid: String?,
        val user: Any?,
        val profiles: List<Any?>?,
    )

    override fun id(): String = StringDecoder.decode("")

    override fun name(): String = StringDecoder.decode("")

    /**
     * Calling this throws IllegalStateException, so the operation's text is never available from
     * this class; id() and name() are what describe it.
     */
    override fun document(): String = throw IllegalStateException(StringDecoder.decode(""))

    /**
     * Each variable is written as a name followed by its value, in a fixed order. Every input but
     * language goes through a nullable adapter, so a token-only sign-in writes email, password,
     * nonce and rememberMe as JSON null rather than leaving them out.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name(StringDecoder.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, token)
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, language)
        writer.name(StringDecoder.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, email)
        writer.name(StringDecoder.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, password)
        writer.name(StringDecoder.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, nonce)
        writer.name(StringDecoder.decode(""))
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, rememberMe)
    }

    /**
     * obj() wraps DataAdapter so the reader enters and leaves the answer's JSON object around
     * fromJson.
     */
    override fun adapter(): Adapter<Data> = DataAdapter.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = StringDecoder.decode(""), type = MutationType.type).build()

    private object DataAdapter : Adapter<Data> {
        private val RESPONSE_NAMES = listOf(StringDecoder.decode(""))

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
            var result: Result? = null
            // selectName gives the index of the matched name in RESPONSE_NAMES; any other answer
            // ends the loop, and a missing result field leaves result null.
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

    /** The result type's name, the result code (schema enum), the user guid, the user and the profiles. */
    private object ResultAdapter : Adapter<Result> {
        /**
         * Index i of this list is read by branch i of fromJson and written at RESPONSE_NAMES[i] in
         * toJson, so reordering it swaps fields.
         */
        private val RESPONSE_NAMES = listOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Result {
            var typename: String? = null
            var resultCode: ResultCode? = null
            var userGuid: String? = null
            var user: Any? = null
            var profiles: List<Any?>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    // Made nullable so that a JSON null gives a null code; SignInUseCase treats
                    // anything but ResultCode.SUCCESS as a login failure.
                    1 -> resultCode = StringScalarAdapter4.nullable().fromJson(reader, customScalarAdapters)
                    2 -> userGuid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // The user stays an untyped value. SignInUseCase builds its account user only
                    // when this value is a Map, and likewise keeps a profile below only when the
                    // element is a Map, dropping the rest.
                    3 -> user = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                    4 -> profiles = NullableAnyAdapter.list().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // An answer without the type name throws IllegalStateException here, while every other
            // absent field stays null.
            checkNotNull(typename)
            return Result(typename, resultCode, userGuid, user, profiles)
        }

        /**
         * All five fields are written in list order, nulls included.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Result) {
            writer.name(RESPONSE_NAMES[0])
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            writer.name(RESPONSE_NAMES[1])
            StringScalarAdapter4.nullable().toJson(writer, customScalarAdapters, value.resultCode)
            writer.name(RESPONSE_NAMES[2])
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.userGuid)
            writer.name(RESPONSE_NAMES[3])
            NullableAnyAdapter.toJson(writer, customScalarAdapters, value.user)
            writer.name(RESPONSE_NAMES[4])
            NullableAnyAdapter.list().nullable().toJson(writer, customScalarAdapters, value.profiles)
        }
    }
}
