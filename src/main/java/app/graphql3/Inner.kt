/*
 * A nullable list whose BooleanHolder elements may themselves be null.
 */
package app.graphql3

public data class Inner(
  public val items: List<BooleanHolder?>?,
)
