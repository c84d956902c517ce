/*
 * Wraps a single Container that can never be null.
 */
package app.graphql3

public data class ObjectWrapper(
  public val container: Container,
)
