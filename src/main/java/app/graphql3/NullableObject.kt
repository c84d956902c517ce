/*
 * Wraps an optional NullableInner, whose own fragment may also be null.
 */
package app.graphql3

public data class NullableObject(
  public val inner: NullableInner?,
)
