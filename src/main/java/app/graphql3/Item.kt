/*
 * Name with a nullable Bundle2 card and a nullable LocalizedReason node.
 */
package app.graphql3

public data class Item(
  public val name: String,
  public val card: Bundle2?,
  public val typedNode: LocalizedReason?,
)
