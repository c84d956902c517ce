/*
 * Holds one required condition string, compared by value as a data class.
 */
package app.adapters

public data class ConditionalAdapter(
  public val condition: String,
)
