/*
 * A nullable ItemNode with a nullable list of nullable NamedOptionalRef.
 */
package app.graphql3

public data class ItemWithList(
  public val node: ItemNode?,
  public val items: List<NamedOptionalRef?>?,
)
