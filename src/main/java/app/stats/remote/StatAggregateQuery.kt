package app.stats.remote

import app.graphql.adapters.OptionalNestedObjectAdapter
import app.graphql.schema.QueryType
import app.graphql3.OptionalValueHolder
import app.graphql3.StringDecoder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Asks the server for the current profile's aggregate of the stat [name]; the answer is the stat's
 * result type, with the aggregated stat when there is one. Its operation name, document and field
 * names are hidden.
 */
data class StatAggregateQuery(
    val name: String,
) : Query<OptionalValueHolder> {

    override fun id(): String = StringDecoder.decode("")

    override fun name(): String = StringDecoder.decode("")

    override fun document(): String = throw IllegalStateException(StringDecoder.decode(""))

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, name)
    }

    override fun adapter(): Adapter<OptionalValueHolder> = OptionalNestedObjectAdapter.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = StringDecoder.decode(""), type = QueryType.type).build()
}
