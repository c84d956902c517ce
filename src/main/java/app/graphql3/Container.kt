package app.graphql3

/**
 * Type name with a nullable text detail and a nullable link.
 */
public data class Container(
  public val __typename: String,
  public val detail: ContainerDetail?,
  public val link: ContainerLink?,
)
