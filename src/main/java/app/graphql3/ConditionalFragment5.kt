package app.graphql3

import app.adapters.FragmentData

public data class ConditionalFragment5(
  public val id: String,
  public val titledItem: FragmentData?,
)
