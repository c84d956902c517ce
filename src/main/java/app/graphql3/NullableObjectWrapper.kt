/*
 * Holds one DualFragment, or null when there is none.
 */
package app.graphql3

public data class NullableObjectWrapper(
  public val dualFragment: DualFragment?,
)
