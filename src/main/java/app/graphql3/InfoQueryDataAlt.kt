/*
 * Root data of InfoQuery: one nullable InfoLeaderboardAlt node.
 */
package app.graphql3

import com.apollographql.apollo3.api.Query

public data class InfoQueryDataAlt(
  public val node: InfoLeaderboardAlt?,
) : Query.Data
