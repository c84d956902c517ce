/*
 * Wraps one nullable NullableName value; the first view of FourFragmentNode.
 */
package app.graphql3

public data class FragmentDataOne(
  public val name: NullableName?,
)
