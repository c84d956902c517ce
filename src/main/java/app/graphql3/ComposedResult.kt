package app.graphql3

/**
 * Response object carrying its type name and three nullable fragment views.
 */
public data class ComposedResult(
  public val __typename: String,
  public val fragmentA3: FragmentA3?,
  public val fragmentB3: FragmentB3?,
  public val userLocalizedData: UserLocalizedData?,
)
