package app.graphql3

public data class PlayerEntryData(
  public val connection: PlayerEntryConnection?,
)
