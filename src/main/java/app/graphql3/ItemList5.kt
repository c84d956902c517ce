/*
 * A non-null list of SlotSnapshot values with no null elements.
 */
package app.graphql3

public data class ItemList5(
  public val items: List<SlotSnapshot>,
)
