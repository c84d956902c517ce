/*
 * Name with a nullable LegacyEntriesBeforeNode node.
 */
package app.graphql3

public data class LegacyEntriesBeforeEdge(
  public val name: String,
  public val node: app.graphql3.LegacyEntriesBeforeNode?,
)
