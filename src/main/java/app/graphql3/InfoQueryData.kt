/*
 * Root data of InfoQueryPage: one nullable InfoLeaderboard value.
 */
package app.graphql3

import com.apollographql.apollo3.api.Query

public data class InfoQueryData(
  public val leaderboard: InfoLeaderboard?,
) : Query.Data
