package app.graphql3

/**
 * Holds a nullable string value used as a Container's link.
 */
public data class ContainerLink(
  public val value: String?,
)
