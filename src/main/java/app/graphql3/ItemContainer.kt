/*
 * Wraps one nullable Item and holds no other fields.
 */
package app.graphql3

public data class ItemContainer(
  public val item: Item?,
)
