/*
 * Wraps one nullable ItemData under the property item.
 */
package app.graphql3

public data class ItemHolder(
  public val item: ItemData?,
)
