package app.graphql3

/**
 * Name with a nullable LegacyEntriesAfterNode holding a typename and fragment data.
 */
public data class ConditionalInner(
  public val name: String,
  public val legacy: LegacyEntriesAfterNode?,
)
