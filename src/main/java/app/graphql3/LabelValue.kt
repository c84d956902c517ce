/*
 * Holds one label string that may be null; the same shape as LabelHolder.
 */
package app.graphql3

public data class LabelValue(
  public val label: String?,
)
