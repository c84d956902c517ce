package app.graphql3

/**
 * Wraps a single required text string, with no other fields.
 */
public data class ConditionalFragment6(
  public val text: String,
)
