/*
 * Holds an optional title and artwork, plus a nullable list whose ButtonHolder entries may also be
 * null.
 */
package app.adapters

public data class OptionalFragment(
  public val title: String?,
  public val meta: ArtworkWrapper4?,
  public val items: List<ButtonHolder?>?,
)
