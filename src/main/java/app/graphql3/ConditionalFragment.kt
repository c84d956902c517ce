package app.graphql3

/**
 * Name with a nullable ConditionalInner, which holds a legacy entries node.
 */
public data class ConditionalFragment(
  public val name: String,
  public val inner: ConditionalInner?,
)
