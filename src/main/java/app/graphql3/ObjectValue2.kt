/*
 * Pairs a required name with an optional NullableNameData holding a second name.
 */
package app.graphql3

public data class ObjectValue2(
  public val name: String,
  public val nullableName: NullableNameData?,
)
