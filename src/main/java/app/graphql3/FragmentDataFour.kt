/*
 * Name with a nullable AlertWrapper; the fourth view of FourFragmentNode.
 */
package app.graphql3

public data class FragmentDataFour(
  public val name: String,
  public val alert: AlertWrapper?,
)
