package app.graphql3

import app.adapters.FourFieldFragmentData

/**
 * Pairs a type name with a FourFieldFragmentData branch that may be null.
 */
public data class OptionalBranchData(
  public val typename: String,
  public val branch: FourFieldFragmentData?,
)
