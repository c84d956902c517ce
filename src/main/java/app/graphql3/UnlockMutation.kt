/*
 * Writes the LabelPair entries as the single variable and parses the reply through
 * UnlockResultsAdapter into Data, whose results list may be null as a whole.
 */
package app.graphql3

import app.adapter.LabelPairAdapter
import app.graphql.adapters.UnlockResultsAdapter
import app.graphql.schema.LabelPair
import app.graphql.schema.MutationType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/** Unlocks the given achievements, each with the time it was unlocked; answers one result per entry. */
public data class UnlockMutation(
  public val entries: List<LabelPair>,
) : Mutation<UnlockMutation.Data> {
  public override fun id(): String = StringDecoder.decode("")

  public override fun name(): String = StringDecoder.decode("")

  /**
   * Throws instead of returning the operation text, so id() alone identifies the operation.
   */
  public override fun document(): String = throw
      IllegalStateException(StringDecoder.decode("").toString())

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters:
      CustomScalarAdapters) {
    // The variable name comes first, then its value.
    writer.name(StringDecoder.decode(""))
    // obj().list() writes every entry as a JSON object inside one array, in list order; an empty
    // list gives an empty array.
    LabelPairAdapter.obj().list().toJson(writer, customScalarAdapters, entries)
  }

  public override fun adapter(): Adapter<Data> = UnlockResultsAdapter.obj()

  public override fun rootField(): CompiledField =
      CompiledField.Builder(name = StringDecoder.decode(""), type = MutationType.type).build()

  public data class Data(
    public val results: List<AchievementUnlockResult>?,
  ) : Mutation.Data
}
