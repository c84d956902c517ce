/*
 * Pairs a required name with a NamedFragmentData that may be null.
 */
package app.graphql3

import app.adapters.NamedFragmentData

public data class NullableInner(
  public val name: String,
  public val fragment: NamedFragmentData?,
)
