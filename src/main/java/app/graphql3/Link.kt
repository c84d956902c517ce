/*
 * Holds one required url string.
 */
package app.graphql3

public data class Link(
  public val url: String,
)
