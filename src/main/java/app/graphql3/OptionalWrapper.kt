package app.graphql3

/**
 * Holds one MultiFragmentNode, or null when there is none.
 */
public data class OptionalWrapper(
  public val node: MultiFragmentNode?,
)
