package app.adapters

public data class MetaSection(
  public val thumbnail: NamedMeta,
  public val artwork: MetaSection.Artwork,
)
