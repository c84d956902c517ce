package app.graphql3

import app.adapters.SearchResultData

/**
 * Carries a type name with a SearchResultData that can never be null.
 */
public data class Reference2(
  public val __typename: String,
  public val data: SearchResultData,
)
