/*
 * Node with an id string and a required FragmentData used as list data.
 */
package app.graphql3

import app.adapters.FragmentData

public data class EntryNode(
  public val id: String,
  public val listData: FragmentData,
)
