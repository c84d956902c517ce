/*
 * Groups a required profile and a required account with a link that may be null.
 */
package app.graphql3

public data class Bundle2(
  public val profile: ProfileRef,
  public val account: Account,
  public val link: Link?,
)
