package app.graphql3

import com.apollographql.apollo3.api.Query

/**
 * Query result data whose root holds an OptionalFieldHolder that may be null.
 */
public data class OptionalObject(
  public val holder: OptionalFieldHolder?,
) : Query.Data
