/*
 * Holds twelve nullable section parts, from header, footer and filter to item, section and extra
 * lists; the extras list may also hold null entries.
 */
package app.adapters

import app.graphql.schema.FooterLinks

public data class FieldOne(
  public val header: SwappedStringPair?,
  public val footer: FooterLinks?,
  public val caption: String?,
  public val tags: List<String>?,
  public val description: String?,
  public val count: Int?,
  public val banner: OptionalStringData?,
  public val button: IconText?,
  public val filter: FilterOptions?,
  public val items: List<SectionItem>?,
  public val sections: List<ImageLink>?,
  public val extras: List<ContentData2?>?,
)
