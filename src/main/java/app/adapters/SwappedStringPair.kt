/*
 * Holds two strings, first and second, either of which may be null.
 */
package app.adapters

public data class SwappedStringPair(
  public val first: String?,
  public val second: String?,
)
