package app.graphql3

/**
 * Name with three nullable parts: ConditionalTypeFirst, ConditionalTypeSecond and
 * ConditionalTypeThird.
 */
public data class ConditionalType(
  public val name: String,
  public val first: app.graphql3.ConditionalTypeFirst?,
  public val second: app.graphql3.ConditionalTypeSecond?,
  public val third: app.graphql3.ConditionalTypeThird?,
)
