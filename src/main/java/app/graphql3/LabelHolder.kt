/*
 * Holds one label string that may be null.
 */
package app.graphql3

public data class LabelHolder(
  public val label: String?,
)
