/*
 * Carries an untyped payload and a Boolean flag; either one may be null.
 */
package app.graphql3

public data class AnyBoolPair(
  public val payload: Any?,
  public val flag: Boolean?,
)
