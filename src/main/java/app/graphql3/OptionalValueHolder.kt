package app.graphql3

public data class OptionalValueHolder(
  public val valueWithObject: ValueWithObject?,
)
