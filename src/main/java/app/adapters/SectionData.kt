/*
 * Wraps one SectionItem that may be null.
 */
package app.adapters

public data class SectionData(
  public val section: SectionItem?,
)
