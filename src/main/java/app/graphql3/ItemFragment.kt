/*
 * Name with a nullable OptionalNodeRef under the property ref.
 */
package app.graphql3

public data class ItemFragment(
  public val name: String,
  public val ref: OptionalNodeRef?,
)
