/*
 * Carries one optional label string; null stands for no value.
 */
package app.graphql3

public data class NullableFragmentData(
  public val label: String?,
)
