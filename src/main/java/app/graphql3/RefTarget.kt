/*
 * Pairs a name with a FourFieldFragmentData that may be null.
 */
package app.graphql3

import app.adapters.FourFieldFragmentData

public data class RefTarget(
  public val name: String,
  public val fragment: FourFieldFragmentData?,
)
