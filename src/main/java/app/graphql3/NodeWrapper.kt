/*
 * Wraps one nullable ItemWithRefs node.
 */
package app.graphql3

public data class NodeWrapper(
  public val node: ItemWithRefs?,
)
