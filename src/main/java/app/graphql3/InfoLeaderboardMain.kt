/*
 * Type name with a nullable RecurringTournament; the leaderboard of InfoQueryDataMain.
 */
package app.graphql3

public data class InfoLeaderboardMain(
  public val typename: String,
  public val tournament: RecurringTournament?,
)
