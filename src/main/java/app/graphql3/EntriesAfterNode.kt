/*
 * Node with an id string and a required FragmentData payload that is never null.
 */
package app.graphql3

import app.adapters.FragmentData

public data class EntriesAfterNode(
  public val id: String,
  public val data: FragmentData,
)
