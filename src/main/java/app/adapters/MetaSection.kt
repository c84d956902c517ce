/*
 * Holds an optional thumbnail reference and optional artwork, both nullable.
 */
package app.adapters

public data class MetaSection(
  public val thumbnail: ListItemRef?,
  public val artwork: ArtworkWrapper4?,
)
