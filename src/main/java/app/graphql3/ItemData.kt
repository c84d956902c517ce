/*
 * Name with a required NamedListData list from app.adapters.
 */
package app.graphql3

import app.adapters.NamedListData

public data class ItemData(
  public val name: String,
  public val namedList: NamedListData,
)
