package app.graphql3

/**
 * Carries a type name and an optional PageFragmentData; OptionalObject holds one.
 */
public data class OptionalFieldHolder(
  public val __typename: String,
  public val pageFragmentData: PageFragmentData?,
)
