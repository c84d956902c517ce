/*
 * Sends the single boolean variable includeErrors and reads the reply into SuggestHandleData
 * through SingleObjectWrapperAdapter; rootField() types the root with MutationType.
 */
package app.graphql3

import app.graphql.adapters.SingleObjectWrapperAdapter
import app.graphql.schema.MutationType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/** Asks the server to suggest a handle for the player; with [includeErrors] the answer may be an error. */
public data class RequestParams(
  public val includeErrors: Boolean,
) : Mutation<SuggestHandleData> {
  public override fun id(): String = StringDecoder.decode("")

  public override fun name(): String = StringDecoder.decode("")

  /**
   * Throws on every call, so the operation is identified by id() alone.
   */
  public override fun document(): String = throw
      IllegalStateException(StringDecoder.decode("").toString())

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters:
      CustomScalarAdapters) {
    // Writes the variable name before its value, as JsonWriter needs inside an object.
    writer.name(StringDecoder.decode(""))
    // Written as a JSON true or false.
    BooleanAdapter.toJson(writer, customScalarAdapters, includeErrors)
  }

  public override fun adapter(): Adapter<SuggestHandleData> = SingleObjectWrapperAdapter.obj()

  public override fun rootField(): CompiledField =
      CompiledField.Builder(name = StringDecoder.decode(""), type = MutationType.type).build()
}
