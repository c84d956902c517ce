package app.graphql3

public data class NamedValue(
  public val name: String,
  public val pair: Link,
)
