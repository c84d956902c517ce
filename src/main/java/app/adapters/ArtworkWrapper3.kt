/*
 * Holds the optional artwork summary of a wrapper, null when absent.
 */
package app.adapters

public data class ArtworkWrapper3(
  public val artworks: BasicImageSummary?,
)
