/*
 * Query object for the Apollo runtime with a single variable, leaderboardId; WrapperAdapter2 reads
 * its response data into InfoQueryDataAlt. The operation id, the name, the root field name and the
 * variable key are all obtained through StringDecoder.decode.
 */
package app.graphql3

import app.graphql.adapters.WrapperAdapter2
import app.graphql.schema.QueryType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/** Fetches a leaderboard node with its leaderboard view. */
public data class InfoQuery(
  public val leaderboardId: String,
) : Query<InfoQueryDataAlt> {
  public override fun id(): String = StringDecoder.decode("")

  public override fun name(): String = StringDecoder.decode("")

  /**
   * Asking for the document text always fails with IllegalStateException.
   */
  public override fun document(): String = throw
      IllegalStateException(StringDecoder.decode("").toString())

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters:
      CustomScalarAdapters) {
    // The key is written before its value; the variable is a required string and is never null.
    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, leaderboardId)
  }

  public override fun adapter(): Adapter<InfoQueryDataAlt> = WrapperAdapter2.obj()

  public override fun rootField(): CompiledField =
      CompiledField.Builder(name = StringDecoder.decode(""), type = QueryType.type).build()
}
