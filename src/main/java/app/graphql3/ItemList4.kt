/*
 * List of ComposedResult; the list may be null, but its elements may not.
 */
package app.graphql3

public data class ItemList4(
  public val items: List<ComposedResult>?,
)
