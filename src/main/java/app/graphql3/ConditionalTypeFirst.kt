package app.graphql3

/**
 * Holds a string lastId and an integer firstId, both required.
 */
public data class ConditionalTypeFirst(
  public val lastId: String,
  public val firstId: Int,
)
