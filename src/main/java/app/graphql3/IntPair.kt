/*
 * Two required integers, first and second; the elements of ItemList3.
 */
package app.graphql3

public data class IntPair(
  public val first: Int,
  public val second: Int,
)
