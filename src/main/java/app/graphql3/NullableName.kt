/*
 * Holds a required id string and a name that may be null.
 */
package app.graphql3

public data class NullableName(
  public val id: String,
  public val name: String?,
)
