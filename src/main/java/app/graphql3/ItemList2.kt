package app.graphql3

public data class ItemList2(
  public val items: List<FragmentB?>?,
)
