/*
 * Type name with a nullable InfoEntryList; the leaderboard of InfoQueryData.
 */
package app.graphql3

public data class InfoLeaderboard(
  public val __typename: String,
  public val entryList: InfoEntryList?,
)
