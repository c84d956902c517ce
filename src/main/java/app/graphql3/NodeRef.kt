/*
 * Holds one required node id string.
 */
package app.graphql3

public data class NodeRef(
  public val nodeId: String,
)
