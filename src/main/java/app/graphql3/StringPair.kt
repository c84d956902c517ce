package app.graphql3

/**
 * Pairs a required first string with a second one that may be null.
 */
public data class StringPair(
  public val first: String,
  public val second: String?,
)
