/*
 * Two required strings, first and second, matching the shape of FragmentA.
 */
package app.graphql3

public data class FragmentB(
  public val first: String,
  public val second: String,
)
