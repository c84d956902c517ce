/*
 * Holds one required account id string; copies and equality compare by value.
 */
package app.graphql3

public data class Account(
  public val id: String,
)
