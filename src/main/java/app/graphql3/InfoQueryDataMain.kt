/*
 * Root data of InfoQueryVariablesMain: one nullable InfoLeaderboardMain leaderboard.
 */
package app.graphql3

import com.apollographql.apollo3.api.Query

public data class InfoQueryDataMain(
  public val leaderboard: InfoLeaderboardMain?,
) : Query.Data
