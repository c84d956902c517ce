package app.graphql3

/**
 * Holds one text string that can never be null.
 */
public data class StringHolder(
  public val text: String,
)
