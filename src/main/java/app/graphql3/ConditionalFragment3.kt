package app.graphql3

/**
 * Type name with a nullable EntriesAfterEdge, which carries a cursor string.
 */
public data class ConditionalFragment3(
  public val typeName: String,
  public val edge: EntriesAfterEdge?,
)
