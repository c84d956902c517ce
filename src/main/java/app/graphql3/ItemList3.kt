/*
 * List of IntPair values; the list may be null, but its elements may not.
 */
package app.graphql3

public data class ItemList3(
  public val items: List<IntPair>?,
)
