/*
 * Wraps one nullable Inner2 under the property inner.
 */
package app.graphql3

public data class InnerWrapper(
  public val inner: Inner2?,
)
