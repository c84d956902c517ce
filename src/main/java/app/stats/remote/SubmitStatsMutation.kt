package app.stats.remote

import app.adapter.ScalarRecordAdapter
import app.graphql.adapters.ValueWithObjectAdapter
import app.graphql.schema.MutationType
import app.graphql.schema.TripleValueHolder
import app.graphql3.StringDecoder
import app.graphql3.ValueWithObject
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Submits the [stats] (each its name, value and the stored stat's key) of the profile [profileGuid];
 * the answer is one result per stat, in order: its result type, with the stat's new aggregate when
 * it was taken. Its operation name, document and field names are hidden.
 */
data class SubmitStatsMutation(
    val profileGuid: String,
    val stats: List<TripleValueHolder>,
) : Mutation<SubmitStatsMutation.Data> {

    /** The mutation's answer: the [results] of the submitted stats. */
    data class Data(val results: List<ValueWithObject>?) : Mutation.Data

    override fun id(): String = StringDecoder.decode("")

    override fun name(): String = StringDecoder.decode("")

    override fun document(): String = throw IllegalStateException(StringDecoder.decode(""))

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, profileGuid)
        writer.name(StringDecoder.decode(""))
        ScalarRecordAdapter.ADAPTER.obj().list().toJson(writer, customScalarAdapters, stats)
    }

    override fun adapter(): Adapter<Data> = DataAdapter.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = StringDecoder.decode(""), type = MutationType.type).build()

    private object DataAdapter : Adapter<Data> {
        private val RESPONSE_NAMES = listOf(StringDecoder.decode(""))

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
            var results: List<ValueWithObject>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> results = ValueWithObjectAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return Data(results)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
            writer.name(RESPONSE_NAMES[0])
            ValueWithObjectAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.results)
        }
    }
}
