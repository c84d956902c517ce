/*
 * Holds a required label together with two required integer values.
 */
package app.adapters

public data class BranchA(
  public val label: String,
  public val first: Int,
  public val second: Int,
)
