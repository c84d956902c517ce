package app.graphql3

import app.adapters.SearchResultData

/**
 * Pairs a required SearchResultData with an id string.
 */
public data class ReferenceValue(
  public val ref: SearchResultData,
  public val id: String,
)
