/*
 * Holds a single optional name and compares by value as a data class.
 */
package app.graphql3

public data class NullableNameHolder(
  public val name: String?,
)
