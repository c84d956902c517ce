/*
 * Query object whose variables are a nullable Int, two FiveFieldInput values and a
 * SingleOptionalDataB; OptionalObjectAdapter reads the response into OptionalObject. The id, the
 * name and the root field name come from StringDecoder.decode. Because this is a data class, two
 * instances with equal variables are equal.
 */
package app.graphql3

import app.graphql.adapters.MultiFieldAdapter
import app.graphql.adapters.OptionalObjectAdapter
import app.graphql.schema.FiveFieldInput
import app.graphql.schema.QueryType
import app.graphql.schema.SingleOptionalDataB
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * The discovery page query: a page of [intValue] entries for the two access inputs and the page
 * options; the answer holds the page fragment ([OptionalObject]).
 */
public data class MultiFieldValue(
  public val intValue: Int?,
  public val firstObject: FiveFieldInput,
  public val secondObject: FiveFieldInput,
  public val thirdObject: SingleOptionalDataB,
) : Query<OptionalObject> {
  public override fun adapter(): Adapter<OptionalObject> = OptionalObjectAdapter.obj()

  /**
   * Always throws IllegalStateException in place of document text.
   */
  public override fun document(): String = throw
      IllegalStateException(StringDecoder.decode("").toString())

  public override fun id(): String = StringDecoder.decode("")

  public override fun name(): String = StringDecoder.decode("")

  public override fun rootField(): CompiledField =
      CompiledField.Builder(name = StringDecoder.decode(""), type = QueryType.type).build()

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters:
      CustomScalarAdapters) {
    // All variable writing is handed to MultiFieldAdapter.writeFields along with this whole query,
    // so the key names and null handling live there.
    MultiFieldAdapter.writeFields(writer, customScalarAdapters, this)
  }
}
