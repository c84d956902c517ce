package app.graphql3

/**
 * Holds one NodeHolder, or null when there is none.
 */
public data class OptionalNodeHolder(
  public val node: NodeHolder?,
)
