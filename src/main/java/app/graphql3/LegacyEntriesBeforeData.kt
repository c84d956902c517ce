package app.graphql3

public data class LegacyEntriesBeforeData(
  public val item: ItemWithFragment?,
)
