package app.graphql3

import app.graphql.schema.FiveFieldInput

/** Variables of an operation, written by IntGroupAdapter.toJson. */
public data class IntGroup(
  public val intValue: Int,
  public val objectB: FiveFieldInput,
  public val objectC: FiveFieldInput,
  public val objectD: FiveFieldInput,
  public val objectE: FiveFieldInput,
)
