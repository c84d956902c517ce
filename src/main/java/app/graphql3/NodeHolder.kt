/*
 * Type name with nullable OptionalSibling and OptionalItem fragments.
 */
package app.graphql3

public data class NodeHolder(
  public val _typename: String,
  public val singleStringFragment: OptionalSibling?,
  public val optionalItemFragment: OptionalItem?,
)
