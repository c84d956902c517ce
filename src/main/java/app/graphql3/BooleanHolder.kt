/*
 * Wraps one nullable Boolean, so an absent value stays distinct from false.
 */
package app.graphql3

public data class BooleanHolder(
  public val flag: Boolean?,
)
