package app.graphql3

import app.adapters.FragmentData

/**
 * Pairs a name with a FragmentData node; neither field may be null.
 */
public data class OptionalNodeRef(
  public val name: String,
  public val node: FragmentData,
)
