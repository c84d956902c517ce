/*
 * Type name with a nullable ConditionalFragment2; the node read by InfoQuery.
 */
package app.graphql3

public data class InfoLeaderboardAlt(
  public val __typename: String,
  public val conditionalFragment: ConditionalFragment2?,
)
