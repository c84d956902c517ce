package app.graphql3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.ListSelections
import app.graphql.adapters.LoginConfigurationDataAdapter
import app.graphql.schema.ObjectHolder10

public class RootFieldQuery :
    Query<Query.Data> {
  public override fun id(): String = StringDecoder.decode("")

  public override fun name(): String = StringDecoder.decode("")

  public override fun document(): String =
      error(StringDecoder.decode("").toString())

  public override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = StringDecoder.decode(""),
        type =
            ObjectHolder10.type,
      ).selections(selections = ListSelections.selectionSet)
          .build()

  public override fun adapter(): Adapter<Query.Data> =
      LoginConfigurationDataAdapter.obj()

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
  }

  public companion object
}
