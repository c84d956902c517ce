/*
 * Holds a required integer count together with an optional artwork wrapper.
 */
package app.adapters

public data class FieldFour(
  public val count: Int,
  public val artwork: ArtworkWrapper?,
)
