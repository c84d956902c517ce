/*
 * Type name with a nullable FragmentB and a nullable FragmentA, each made of two strings.
 */
package app.graphql3

public data class DualFragment(
  public val typeName: String,
  public val fragmentB: FragmentB?,
  public val fragmentA: FragmentA?,
)
