/*
 * Type name with a required FragmentData; the legacy node read after a cursor.
 */
package app.graphql3

import app.adapters.FragmentData

public data class LegacyEntriesAfterNode(
  public val typename: String,
  public val fragmentData: FragmentData,
)
