/*
 * Describes a variable-free GraphQL mutation whose answer holds one string, the auto-login token.
 * The operation id, name and root field name all come from StringDecoder. DataAdapter, wrapped by
 * obj(), converts between that answer object and AutoLoginTokenData.
 */
package autologin

import app.graphql.schema.MutationType
import app.graphql3.AutoLoginTokenData
import app.graphql3.StringDecoder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/** Asks the server for a token that signs the current profile in on the website (answer: [AutoLoginTokenData]). */
class AutoLoginTokenMutation : Mutation<AutoLoginTokenData> {
    override fun id(): String = StringDecoder.decode("")

    override fun name(): String = StringDecoder.decode("")

    override fun document(): String = throw IllegalStateException(StringDecoder.decode(""))

    /**
     * The mutation takes no variables, so nothing is written.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    /**
     * obj() wraps DataAdapter so that it reads and writes inside the answer's enclosing JSON
     * object.
     */
    override fun adapter(): Adapter<AutoLoginTokenData> = DataAdapter.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = StringDecoder.decode(""), type = MutationType.type).build()

    /** Reads and writes the answer's one field, the token. */
    object DataAdapter : Adapter<AutoLoginTokenData> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutoLoginTokenData {
            var token: String? = null
            // Every field is read as a string whatever its name, and the last value read wins. For
            // example, one field holding "abc" yields token "abc".
            while (reader.hasNext()) {
                reader.nextName()
                token = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            // An answer object with no fields leaves token null, and checkNotNull then throws
            // IllegalStateException.
            return AutoLoginTokenData(checkNotNull(token))
        }

        // Writes the single token field under the name AutoLoginTokenData declares, so that toJson
        // mirrors fromJson.
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AutoLoginTokenData) {
            writer.name(AutoLoginTokenData.createAutoLoginTokenParameterName)
            StringAdapter.toJson(writer, customScalarAdapters, value.createAutoLoginToken)
        }
    }
}
