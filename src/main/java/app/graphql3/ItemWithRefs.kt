/*
 * Name with a nullable FirstFragmentRef and a nullable NullableObjectWrapper2 reference.
 */
package app.graphql3

public data class ItemWithRefs(
  public val name: String,
  public val first: FirstFragmentRef?,
  public val second: NullableObjectWrapper2?,
)
