/*
 * Name with a nullable AlertItem; the second view of FourFragmentNode.
 */
package app.graphql3

public data class FragmentDataTwo(
  public val name: String,
  public val alert: AlertItem?,
)
