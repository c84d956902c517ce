/*
 * A required name with an alias string that may be null.
 */
package app.graphql3

public data class NameNullablePair(
  public val name: String,
  public val alias: String?,
)
