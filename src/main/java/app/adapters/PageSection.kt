package app.adapters

public data class PageSection(
  public val verticalArtwork: MovieItem?,
)
