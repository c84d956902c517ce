package app.graphql3

/**
 * Pairs a required string with a second string that may be null.
 */
public data class TwoStringData(
  public val first: String,
  public val second: String?,
)
