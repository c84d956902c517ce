/*
 * Name with a required FragmentData fragment; the legacy node read before a cursor.
 */
package app.graphql3

import app.adapters.FragmentData

public data class LegacyEntriesBeforeNode(
  public val name: String,
  public val fragment: FragmentData,
)
