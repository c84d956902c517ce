package app.graphql3

public data class InfoQueryDataMain(
  public val leaderboard: InfoLeaderboardMain?,
)
