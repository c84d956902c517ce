/*
 * Six required integers named first through sixth, none of them nullable.
 */
package app.graphql3

public data class Footer(
  public val first: Int,
  public val second: Int,
  public val third: Int,
  public val fourth: Int,
  public val fifth: Int,
  public val sixth: Int,
)
