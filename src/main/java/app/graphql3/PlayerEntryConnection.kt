package app.graphql3

/**
 * Carries a type name and an ItemFragment that may be null.
 */
public data class PlayerEntryConnection(
  public val typeName: String,
  public val fragment: ItemFragment?,
)
