package app.graphql3

import app.graphql.schema.FiveFieldInput
import app.graphql.schema.PresentValueWithLabel

/** Variables of an operation, written by ObjectWriterBase.write. */
public data class ObjectValue(
  public val objectField: PresentValueWithLabel?,
  public val title: String?,
  public val owner: FiveFieldInput,
  public val parent: FiveFieldInput,
)
