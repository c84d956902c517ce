package app.graphql3

/**
 * Name with a nullable EntriesEntry, which is itself a name and FragmentData.
 */
public data class ConditionalValue(
  public val name: String,
  public val content: EntriesEntry?,
)
