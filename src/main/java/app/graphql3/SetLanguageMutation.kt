/*
 * Sends the language string as the single variable and reads the reply into OptionalV4 through
 * OptionalV4Adapter; as a data class, two operations are equal when their languages are.
 */
package app.graphql3

import app.graphql.adapters.OptionalV4Adapter
import app.graphql.schema.MutationType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/** Sets the current profile's preferred language; answers the profile or an error. */
public data class SetLanguageMutation(
  public val language: String,
) : Mutation<OptionalV4> {
  public override fun id(): String = StringDecoder.decode("")

  public override fun name(): String = StringDecoder.decode("")

  /**
   * Never returns; it throws, so only id() names the operation.
   */
  public override fun document(): String = throw
      IllegalStateException(StringDecoder.decode("").toString())

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters:
      CustomScalarAdapters) {
    // The variable name is written before its value, which StringAdapter writes as a JSON string.
    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, language)
  }

  public override fun adapter(): Adapter<OptionalV4> = OptionalV4Adapter.obj()

  public override fun rootField(): CompiledField =
      CompiledField.Builder(name = StringDecoder.decode(""), type = MutationType.type).build()
}
