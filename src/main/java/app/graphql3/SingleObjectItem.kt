package app.graphql3

public data class SingleObjectItem(
  public val progressResult: NgpProgressResult?,
)
