package app.adapters

public data class ArtworkWrapper2(
  public val artwork: ArtworkInfo?,
)
