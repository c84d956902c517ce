/*
 * Holds a non-null list of Container items whose elements cannot be null.
 */
package app.graphql3

public data class ElementList(
  public val items: List<Container>,
)
