/*
 * Pairs a required id with its required item list data.
 */
package app.adapters

public data class ContentItem(
  public val id: String,
  public val `data`: ItemListData,
)
