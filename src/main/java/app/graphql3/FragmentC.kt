/*
 * Holds two required strings, a key and its label.
 */
package app.graphql3

public data class FragmentC(
  public val key: String,
  public val label: String,
)
