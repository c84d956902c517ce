package app.adapters

public data class SectionItem(
  public val name: String,
  public val detail: String?,
)
