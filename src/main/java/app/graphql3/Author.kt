/*
 * Wraps a single nullable name, and equality compares only that name.
 */
package app.graphql3

public data class Author(
  public val name: String?,
)
