package app.graphql3

/**
 * Holds one text string that may be null.
 */
public data class NullableStringValue(
  public val text: String?,
)
