package app.graphql3

public data class ItemList(
  public val items: List<NamedValue>,
)
