/*
 * Holds one required name string and nothing else.
 */
package app.graphql3

public data class NameOnly(
  public val name: String,
)
