/*
 * Wraps a single text string that may be null.
 */
package app.adapters

public data class OptionalStringData(
  public val text: String?,
)
