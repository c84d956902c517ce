package app.adapters

public data class CardHeader(
  public val typename: String,
  public val metadata: Metadata?,
  public val titleBlock: TitleBlock?,
)
