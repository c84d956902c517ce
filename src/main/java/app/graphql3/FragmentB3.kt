/*
 * Required name and url strings with a nullable Author value.
 */
package app.graphql3

public data class FragmentB3(
  public val name: String,
  public val url: String,
  public val author: Author?,
)
