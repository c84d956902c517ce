package app.graphql3

public data class InfoQueryData(
  public val leaderboard: InfoLeaderboard?,
)
