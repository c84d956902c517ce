/*
 * Edge with a required name and a nullable EntriesBeforeNode.
 */
package app.graphql3

public data class EntriesBeforeEdge(
  public val name: String,
  public val node: EntriesBeforeNode?,
)
