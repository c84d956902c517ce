/*
 * Name with a nullable UrlHolder; the elements of ItemWithList's list.
 */
package app.graphql3

public data class NamedOptionalRef(
  public val name: String,
  public val holder: UrlHolder?,
)
