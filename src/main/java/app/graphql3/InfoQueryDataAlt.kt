package app.graphql3

public data class InfoQueryDataAlt(
  public val node: InfoLeaderboardAlt?,
)
