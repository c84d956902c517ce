/*
 * A required string value with a nullable ObjectValue2 object value.
 */
package app.graphql3

public data class FragmentA3(
  public val value: String,
  public val objectValue: ObjectValue2?,
)
