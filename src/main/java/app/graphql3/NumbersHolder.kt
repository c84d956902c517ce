package app.graphql3

/**
 * Groups two optional integers with an optional text string.
 */
public data class NumbersHolder(
  public val first: Int?,
  public val second: Int?,
  public val text: String?,
)
