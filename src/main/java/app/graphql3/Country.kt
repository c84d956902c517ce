package app.graphql3

/**
 * Country with a nullable code, a required name and a nullable NamedValue3 detail.
 */
public data class Country(
  public val code: String?,
  public val name: String,
  public val detail: NamedValue3?,
)
