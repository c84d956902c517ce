package app.graphql3

import com.apollographql.apollo3.api.Query

/**
 * Query result data whose root holds a ValueWithObject that may be null.
 */
public data class OptionalValueHolder(
  public val valueWithObject: ValueWithObject?,
) : Query.Data
