/*
 * Type name with a nullable Fragment2 under the property fragment2.
 */
package app.graphql3

public data class Inner2(
  public val __typename: String,
  public val fragment2: Fragment2?,
)
