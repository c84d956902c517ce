package app.graphql3

import com.apollographql.apollo3.api.Mutation

/**
 * Mutation result data whose root holds an NgpProgressResult that may be null.
 */
public data class SingleObjectItem(
  public val progressResult: NgpProgressResult?,
) : Mutation.Data
