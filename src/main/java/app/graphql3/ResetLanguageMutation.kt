/*
 * Defines a mutation that takes no variables; OptionalItemAdapter parses its reply into
 * ResetLanguageData, and rootField() types the root with MutationType.
 */
package app.graphql3

import app.graphql.adapters.OptionalItemAdapter
import app.graphql.schema.MutationType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/** Resets the current profile's preferred language; answers the language now in use or an error. */
public class ResetLanguageMutation : Mutation<ResetLanguageData> {
  public override fun id(): String = StringDecoder.decode("")

  public override fun name(): String = StringDecoder.decode("")

  /**
   * Throws IllegalStateException rather than giving the operation text.
   */
  public override fun document(): String = throw
      IllegalStateException(StringDecoder.decode("").toString())

  /**
   * Writes nothing, because the operation takes no variables; no name or value is added to the
   * variables object.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters:
      CustomScalarAdapters) {
  }

  public override fun adapter(): Adapter<ResetLanguageData> = OptionalItemAdapter.obj()

  public override fun rootField(): CompiledField =
      CompiledField.Builder(name = StringDecoder.decode(""), type = MutationType.type).build()
}
