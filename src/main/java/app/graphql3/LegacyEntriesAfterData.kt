package app.graphql3

import com.apollographql.apollo3.api.Query

/** Data of [LegacyEntriesAfterQuery]: the leaderboard read through the legacy entries after a cursor. */
public data class LegacyEntriesAfterData(
  public val conditionalFragment: ConditionalFragment?,
) : Query.Data
