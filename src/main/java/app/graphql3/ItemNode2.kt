/*
 * Holds one text string that may be null.
 */
package app.graphql3

public data class ItemNode2(
  public val text: String?,
)
