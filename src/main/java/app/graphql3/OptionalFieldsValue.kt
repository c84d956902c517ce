package app.graphql3

/**
 * Groups two optional integers and an optional string, shaped like NumbersHolder.
 */
public data class OptionalFieldsValue(
  public val int1: Int?,
  public val int2: Int?,
  public val string: String?,
)
