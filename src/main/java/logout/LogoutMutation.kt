/*
 * Describes the logout mutation to the Apollo runtime: its id, its name, its root field and how
 * the answer's one field is read into Data. It sends no variables, and document() always throws
 * IllegalStateException, so the query text is never available. DataAdapter reads and writes the
 * single account id field.
 */
package logout

import app.graphql.schema.MutationType
import app.graphql3.StringDecoder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Ends the signed-in user's session on the server; the answer is the [Data.accountId] it was for. Its
 * operation name, document and field names are hidden.
 */
class LogoutMutation : Mutation<LogoutMutation.Data> {

    /** The mutation's answer: the account the logout was for. */
    data class Data(val accountId: String?) : Mutation.Data

    override fun id(): String = StringDecoder.decode("")

    override fun name(): String = StringDecoder.decode("")

    override fun document(): String = throw IllegalStateException(StringDecoder.decode(""))

    /**
     * There are no variables, so nothing is written.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {}

    override fun adapter(): Adapter<Data> = DataAdapter.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = StringDecoder.decode(""), type = MutationType.type).build()

    private object DataAdapter : Adapter<Data> {
        private val RESPONSE_NAMES = listOf(StringDecoder.decode(""))

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
            var accountId: String? = null
            // selectName gives 0 for the account id field, and any other value ends the loop.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // A JSON null and a missing field both leave accountId null.
                    0 -> accountId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return Data(accountId)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
            // The field is always written, as a JSON null when accountId is null.
            writer.name(RESPONSE_NAMES[0])
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.accountId)
        }
    }
}
