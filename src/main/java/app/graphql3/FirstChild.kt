/*
 * Holds a required id string and a required integer number.
 */
package app.graphql3

public data class FirstChild(
  public val id: String,
  public val number: Int,
)
