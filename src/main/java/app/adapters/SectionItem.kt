/*
 * Holds a single id that may be null.
 */
package app.adapters

public data class SectionItem(
  public val id: String?,
)
