/*
 * Holds only a required type name, compared by value.
 */
package app.adapters

public data class Crew(
  public val typename: String,
)
