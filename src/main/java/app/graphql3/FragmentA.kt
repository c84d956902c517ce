/*
 * Two required strings, first and second, the same shape as FragmentB.
 */
package app.graphql3

public data class FragmentA(
  public val first: String,
  public val second: String,
)
