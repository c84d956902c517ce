package app.graphql3

public data class EntriesBeforeData(
  public val fragment: ConditionalFragment5?,
)
