package app.graphql3

import app.graphql.adapters.OptionalObjectWrapperAdapter
import app.graphql.schema.MutationType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Checks the current profile's access to the game; answers the profile's limits, the error naming
 * the access state, or that the limits are exceeded.
 */
public class CheckAccessMutation : Mutation<CheckAccessData> {
  public override fun id(): String = StringDecoder.decode("")

  public override fun name(): String = StringDecoder.decode("")

  public override fun document(): String = throw
      IllegalStateException(StringDecoder.decode("").toString())

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters:
      CustomScalarAdapters) {
  }

  public override fun adapter(): Adapter<CheckAccessData> = OptionalObjectWrapperAdapter.obj()

  public override fun rootField(): CompiledField =
      CompiledField.Builder(name = StringDecoder.decode(""), type = MutationType.type).build()
}
