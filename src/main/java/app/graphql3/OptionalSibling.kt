package app.graphql3

/**
 * Holds one text string, which here can never be null.
 */
public data class OptionalSibling(
  public val text: String,
)
