/*
 * Describes one Apollo query operation. The data class holds its variables, serializeVariables
 * writes them as five named JSON entries, and DataAdapter reads the answer's single response field
 * into Data. The Apollo client calls id, name and serializeVariables to send the query, and
 * adapter to parse the reply.
 */
package graphql

import app.adapter.ObjectFieldsAdapter
import app.graphql.adapters.TypedFieldAdapter
import app.graphql.schema.FiveFieldInput
import app.graphql.schema.QueryType
import app.graphql3.InlineFragmentData
import app.graphql3.StringDecoder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Asks for one section of a discovery page: the section [sectionKey] (from [sectionValue] on, the
 * cursor of the entities already shown), [count] entities, with the two artwork inputs. The answer
 * holds the section fragment. Its operation name, document and field names are hidden.
 */
data class SectionQueryVariables(
    val sectionKey: String,
    val sectionValue: String?,
    val count: Int,
    val primaryAccess: FiveFieldInput,
    val secondaryAccess: FiveFieldInput,
) : Query<SectionQueryVariables.Data> {

    /** The query's answer: the section, as the typed [fragment] the server sent. */
    data class Data(val fragment: InlineFragmentData?) : Query.Data

    override fun id(): String = StringDecoder.decode("")

    override fun name(): String = StringDecoder.decode("")

    /**
     * Asking for the document text always throws IllegalStateException, so only id() and name()
     * identify the operation here.
     */
    override fun document(): String = throw IllegalStateException(StringDecoder.decode(""))

    /**
     * Writes the five variables in declaration order, each name just before its value; a null
     * sectionValue goes out as JSON null.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, sectionKey)
        writer.name(StringDecoder.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, sectionValue)
        writer.name(StringDecoder.decode(""))
        IntAdapter.toJson(writer, customScalarAdapters, count)
        writer.name(StringDecoder.decode(""))
        // Both artwork inputs are written as nested JSON objects through the same object adapter.
        ObjectFieldsAdapter.obj().toJson(writer, customScalarAdapters, primaryAccess)
        writer.name(StringDecoder.decode(""))
        ObjectFieldsAdapter.obj().toJson(writer, customScalarAdapters, secondaryAccess)
    }

    override fun adapter(): Adapter<Data> = DataAdapter.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = StringDecoder.decode(""), type = QueryType.type).build()

    private object DataAdapter : Adapter<Data> {
        private val RESPONSE_NAMES = listOf(StringDecoder.decode(""))

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
            var fragment: InlineFragmentData? = null
            while (true) {
                // Reading stops at the first result other than 0, the index of the one known name,
                // so if that field never arrives, fragment stays null.
                when (reader.selectName(RESPONSE_NAMES)) {
                    // The fragment is read as nullable, so a JSON null gives a Data with a null
                    // fragment rather than an error.
                    0 -> fragment = TypedFieldAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return Data(fragment)
        }

        // Writes Data back under the same single response name, mirroring fromJson.
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
            writer.name(RESPONSE_NAMES[0])
            TypedFieldAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.fragment)
        }
    }
}
