package app.graphql3

/**
 * Holds the required text used as a Container's detail.
 */
public data class ContainerDetail(
  public val text: String,
)
