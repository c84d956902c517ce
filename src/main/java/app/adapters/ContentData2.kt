/*
 * Holds a required id with an optional carousel section.
 */
package app.adapters

public data class ContentData2(
  public val id: String,
  public val section: CarouselSectionData?,
)
