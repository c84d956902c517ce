/*
 * A required NamedListData list followed by a required name string.
 */
package app.graphql3

import app.adapters.NamedListData

public data class NamedValue2(
  public val list: NamedListData,
  public val name: String,
)
