/*
 * Holds a single required name string and nothing else.
 */
package app.graphql3

public data class Extra(
  public val name: String,
)
