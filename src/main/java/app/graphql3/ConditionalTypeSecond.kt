package app.graphql3

/**
 * Holds one required text string, the second part of ConditionalType.
 */
public data class ConditionalTypeSecond(
  public val text: String,
)
