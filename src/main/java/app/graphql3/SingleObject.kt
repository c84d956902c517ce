package app.graphql3

public data class SingleObject(
  public val infoList: InfoList,
)
