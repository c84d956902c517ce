/*
 * Name with a nullable SectionItemAdapter; the third view of FourFragmentNode.
 */
package app.graphql3

public data class FragmentDataThree(
  public val name: String,
  public val item: SectionItemAdapter?,
)
