package app.graphql3

/**
 * Holds a non-null list of TypedValue2 entries, each carrying a type name.
 */
public data class ObjectListWrapper(
  public val info: List<TypedValue2>,
)
