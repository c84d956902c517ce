package app.graphql3

import com.apollographql.apollo3.api.Query

/**
 * Query result data whose root holds a PlayerEntryConnection that may be null.
 */
public data class PlayerEntryData(
  public val connection: PlayerEntryConnection?,
) : Query.Data
