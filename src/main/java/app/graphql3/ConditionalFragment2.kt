package app.graphql3

/**
 * Name with a nullable count and a nullable IdAndMeta record.
 */
public data class ConditionalFragment2(
  public val name: String,
  public val count: Int?,
  public val meta: IdAndMeta?,
)
