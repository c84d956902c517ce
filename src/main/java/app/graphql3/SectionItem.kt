package app.graphql3

/**
 * Holds a required name and an optional detail; ReadReceiptResult's error field uses it.
 */
public data class SectionItem(
  public val name: String,
  public val detail: String?,
)
