package app.graphql3

/**
 * Wraps one nullable FourFragmentNode, which carries four optional fragment views.
 */
public data class DataWrapper(
  public val node: FourFragmentNode?,
)
