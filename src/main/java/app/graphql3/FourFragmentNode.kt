/*
 * Name with four nullable fragment views: FragmentDataOne, Two, Three and Four.
 */
package app.graphql3

public data class FourFragmentNode(
  public val name: String,
  public val one: FragmentDataOne?,
  public val two: FragmentDataTwo?,
  public val three: FragmentDataThree?,
  public val four: FragmentDataFour?,
)
