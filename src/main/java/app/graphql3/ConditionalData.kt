/*
 * Carries a type name and a fragment, which may be null.
 */
package app.graphql3

import app.adapters.FragmentData

public data class ConditionalData(
  public val typename: String,
  public val fragment: FragmentData?,
)
