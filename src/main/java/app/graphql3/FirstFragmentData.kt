/*
 * Holds a single name string that may be null.
 */
package app.graphql3

public data class FirstFragmentData(
  public val name: String?,
)
