/*
 * Holds a single name string that is allowed to be null.
 */
package app.graphql3

public data class FragmentA2(
  public val name: String?,
)
