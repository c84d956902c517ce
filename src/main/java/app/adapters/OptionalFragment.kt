package app.adapters

public data class OptionalFragment(
  public val title: String?,
  public val meta: ListingMeta?,
  public val items: List<StringAndNode?>?,
)
