/*
 * Builds the mutation request from a list of string pairs and names ReadReceiptResultsAdapter to
 * read the reply into Data. Apollo calls serializeVariables to write the entries, adapter() to
 * parse the answer, and rootField() for the mutation root typed with MutationType.
 */
package app.graphql3

import app.adapter.PairStringsAdapter
import app.graphql.adapters.ReadReceiptResultsAdapter
import app.graphql.schema.MutationType
import app.graphql.schema.StringPair
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/** Marks the given achievements read, each with the time it was read; answers one result per entry. */
public data class ReadReceiptMutation(
  public val entries: List<StringPair>,
) : Mutation<ReadReceiptMutation.Data> {
  public override fun id(): String = StringDecoder.decode("")

  public override fun name(): String = StringDecoder.decode("")

  /**
   * Throws instead of returning text, so only id() names the operation.
   */
  public override fun document(): String = throw
      IllegalStateException(StringDecoder.decode("").toString())

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters:
      CustomScalarAdapters) {
    // The variable name goes first; its list value must follow it in the same object.
    writer.name(StringDecoder.decode(""))
    // Each entry is written as a JSON object within one array; an empty list gives an empty array.
    PairStringsAdapter.obj().list().toJson(writer, customScalarAdapters, entries)
  }

  public override fun adapter(): Adapter<Data> = ReadReceiptResultsAdapter.obj()

  public override fun rootField(): CompiledField =
      CompiledField.Builder(name = StringDecoder.decode(""), type = MutationType.type).build()

  public data class Data(
    public val results: List<ReadReceiptResult>?,
  ) : Mutation.Data
}
