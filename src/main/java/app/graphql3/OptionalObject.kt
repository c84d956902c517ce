package app.graphql3

public data class OptionalObject(
  public val holder: OptionalFieldHolder?,
)
