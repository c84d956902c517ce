/*
 * Holds one text string that may be null, and nothing else.
 */
package app.graphql3

public data class FragmentA4(
  public val text: String?,
)
