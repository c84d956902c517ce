package app.graphql3

/**
 * Holds an optional PairHolder, whose own two fields may each be null.
 */
public data class ObjectWrapper3(
  public val item: PairHolder?,
)
