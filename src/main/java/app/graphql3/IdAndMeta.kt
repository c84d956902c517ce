/*
 * Record id string with a DataPair whose two type arguments are Any.
 */
package app.graphql3

import app.adapters.DataPair

public data class IdAndMeta(
  public val recordId: String,
  public val meta: DataPair<Any, Any>,
)
