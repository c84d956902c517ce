package app.graphql3

import app.graphql.schema.FiveFieldInput

/** Variables of an operation, written by AbstractPayloadAdapter.writePayload. */
public data class PayloadData(
  public val name: String?,
  public val title: String,
  public val left: FiveFieldInput,
  public val right: FiveFieldInput,
)
