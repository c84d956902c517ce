/*
 * Tag string with a required DataPair record whose type arguments are Any.
 */
package app.graphql3

import app.adapters.DataPair

public data class InfoOwnerMain(
  public val tag: String,
  public val record: DataPair<Any, Any>,
)
