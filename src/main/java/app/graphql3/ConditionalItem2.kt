package app.graphql3

/**
 * Type name with two nullable fragments, FragmentB4 and FragmentA4.
 */
public data class ConditionalItem2(
  public val __typename: String,
  public val fragmentB: FragmentB4?,
  public val fragmentA: FragmentA4?,
)
