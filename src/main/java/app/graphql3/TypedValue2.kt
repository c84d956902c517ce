package app.graphql3

import app.adapters.ReleaseFragment

/**
 * Pairs a required ReleaseFragment with its type name string.
 */
public data class TypedValue2(
  public val typeBranch: ReleaseFragment,
  public val typename: String,
)
