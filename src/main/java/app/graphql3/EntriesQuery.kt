/*
 * Describes a GraphQL query for the Apollo runtime: serializeVariables writes leaderboardId and
 * entriesPerPage, and WrapperAdapter3 reads the response data into LeaderboardData. The id, the
 * name, the root field name and every variable key come from StringDecoder.decode. Because this is
 * a data class, two instances with equal variables are equal.
 */
package app.graphql3

import app.graphql.adapters.WrapperAdapter3
import app.graphql.schema.QueryType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/** Fetches the first page of a leaderboard's entries. */
public data class EntriesQuery(
  public val leaderboardId: String,
  public val entriesPerPage: Int?,
) : Query<LeaderboardData> {
  public override fun id(): String = StringDecoder.decode("")

  public override fun name(): String = StringDecoder.decode("")

  /**
   * Always throws IllegalStateException, so no caller can get document text from this query.
   */
  public override fun document(): String = throw
      IllegalStateException(StringDecoder.decode("").toString())

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters:
      CustomScalarAdapters) {
    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, leaderboardId)
    writer.name(StringDecoder.decode(""))
    // NullableIntAdapter writes an explicit JSON null when entriesPerPage is null, so the key is
    // still sent.
    NullableIntAdapter.toJson(writer, customScalarAdapters, entriesPerPage)
  }

  public override fun adapter(): Adapter<LeaderboardData> = WrapperAdapter3.obj()

  public override fun rootField(): CompiledField =
      CompiledField.Builder(name = StringDecoder.decode(""), type = QueryType.type).build()
}
