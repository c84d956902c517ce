/*
 * Entry pairing a name with FragmentData that may be null.
 */
package app.graphql3

import app.adapters.FragmentData

public data class EntriesEntry(
  public val name: String,
  public val data: FragmentData?,
)
