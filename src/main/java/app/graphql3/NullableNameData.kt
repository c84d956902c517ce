/*
 * Wraps a single name that may be null; ObjectValue2 nests it.
 */
package app.graphql3

public data class NullableNameData(
  public val name: String?,
)
