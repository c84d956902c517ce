/*
 * Describes a two-variable Apollo mutation whose result is read by the shared SingleObjectAdapter.
 * The client uses id and name to identify it, serializeVariables to send gameId and deviceId, and
 * rootField to anchor it on the mutation type.
 */
package graphql3

import app.graphql.adapters.SingleObjectAdapter
import app.graphql.schema.MutationType
import app.graphql3.SingleObject
import app.graphql3.StringDecoder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/** Registers the device for the notifications of a game. */
public data class RegisterNotificationsMutation(
  public val gameId: String,
  public val deviceId: String,
) : Mutation<SingleObject> {
  public override fun id(): String = StringDecoder.decode("")

  public override fun name(): String = StringDecoder.decode("")

  /**
   * document() throws IllegalStateException instead of returning text, so nothing can build the
   * request from it.
   */
  public override fun document(): String = throw
      IllegalStateException(StringDecoder.decode("").toString())

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters:
      CustomScalarAdapters) {
    // gameId is written before deviceId, each as a non-null string under its own name.
    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, gameId)
    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, deviceId)
  }

  public override fun adapter(): Adapter<SingleObject> = SingleObjectAdapter.obj()

  public override fun rootField(): CompiledField =
      CompiledField.Builder(name = StringDecoder.decode(""), type = MutationType.type).build()
}
