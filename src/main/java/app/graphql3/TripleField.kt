package app.graphql3

/**
 * Holds two required strings and a third value of any non-null type.
 */
public data class TripleField(
  public val first: String,
  public val second: String,
  public val third: Any,
)
