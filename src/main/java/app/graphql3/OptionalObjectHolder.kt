package app.graphql3

/**
 * Holds one FragmentedData, or null when there is none.
 */
public data class OptionalObjectHolder(
  public val optionalObject: FragmentedData?,
)
