package app.graphql3

/**
 * Holds a single id string that can never be null.
 */
public data class ProfileRef(
  public val id: String,
)
