package app.graphql3

/**
 * Holds one text string, or null when there is none.
 */
public data class OptionalString(
  public val text: String?,
)
