/*
 * Edge with a required cursor string and a nullable EntriesAfterNode.
 */
package app.graphql3

public data class EntriesAfterEdge(
  public val cursor: String,
  public val node: EntriesAfterNode?,
)
