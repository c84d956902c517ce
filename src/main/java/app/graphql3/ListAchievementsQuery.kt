/*
 * Query object with no variables; ListWrapperAdapter reads the response into ItemList. The id, the
 * name and the root field name come from StringDecoder.decode.
 */
package app.graphql3

import app.graphql.adapters.ListWrapperAdapter
import app.graphql.schema.QueryType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/** Lists the achievements of the game the request is made for, with the player's progress on each. */
public class ListAchievementsQuery : Query<ItemList> {
  public override fun id(): String = StringDecoder.decode("")

  public override fun name(): String = StringDecoder.decode("")

  /**
   * Always throws IllegalStateException; there is no document text.
   */
  public override fun document(): String = throw
      IllegalStateException(StringDecoder.decode("").toString())

  /**
   * Writes nothing, since the query has no variables.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters:
      CustomScalarAdapters) {
  }

  public override fun adapter(): Adapter<ItemList> = ListWrapperAdapter.obj()

  public override fun rootField(): CompiledField =
      CompiledField.Builder(name = StringDecoder.decode(""), type = QueryType.type).build()

  /**
   * With no state to compare, every instance equals every other; hashCode uses the class hash, so
   * equal instances hash alike.
   */
  public override fun equals(other: Any?): Boolean = other is ListAchievementsQuery

  public override fun hashCode(): Int = ListAchievementsQuery::class.hashCode()
}
