package app.graphql3

/**
 * Holds one ReferenceValue, or null; TypedSelection nests it as fieldFragment.
 */
public data class ReferenceHolder(
  public val reference: ReferenceValue?,
)
