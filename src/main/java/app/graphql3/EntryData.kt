package app.graphql3

public data class EntryData(
  public val childHolder: ChildHolder?,
)
