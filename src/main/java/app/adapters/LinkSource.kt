/*
 * Holds a URL string together with an ItemListData list.
 */
package app.adapters

public data class LinkSource(
  public val url: String,
  public val list: ItemListData,
)
