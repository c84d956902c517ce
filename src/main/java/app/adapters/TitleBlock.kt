/*
 * Wraps a single LinkCard pair that may be null.
 */
package app.adapters

public data class TitleBlock(
  public val pair: LinkCard?,
)
