package app.graphql3

/**
 * Name with a nullable ConditionalValue, which in turn wraps an EntriesEntry.
 */
public data class ConditionalItem(
  public val name: String,
  public val conditionalValue: ConditionalValue?,
)
