/*
 * Pairs a name with a DataPair value; neither field can be null.
 */
package app.graphql3

import app.adapters.DataPair

public data class ChildObject(
  public val name: String,
  public val data: DataPair<Any, Any>,
)
