package app.graphql3

/**
 * Wraps text that may be null; TypedSelection holds it as optionalText.
 */
public data class OptionalTextWrapper(
  public val text: String?,
)
