package app.graphql3

/**
 * Holds only a type name, the third part of ConditionalType.
 */
public data class ConditionalTypeThird(
  public val __typename: String,
)
