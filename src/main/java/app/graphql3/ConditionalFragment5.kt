package app.graphql3

/**
 * Id string with a nullable EntriesBeforeEdge, exposed here as titledItem.
 */
public data class ConditionalFragment5(
  public val id: String,
  public val titledItem: EntriesBeforeEdge?,
)
