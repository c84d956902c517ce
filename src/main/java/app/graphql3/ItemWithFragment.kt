/*
 * Type name with a nullable LegacyEntriesBeforeEdge fragment.
 */
package app.graphql3

public data class ItemWithFragment(
  public val typeName: String,
  public val fragment: LegacyEntriesBeforeEdge?,
)
